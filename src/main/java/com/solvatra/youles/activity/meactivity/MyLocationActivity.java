/*
 * Shows the user's stored common location and lets them either confirm it or pick a different
 * city. Tapping the text returns result code 100 to the caller when it is non-empty. The
 * action-bar change button opens the city picker with request code 1001, and a matching result
 * reloads the text from application storage.
 */
package com.solvatra.youles.activity.meactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;

@ContentView(R.layout.activity_mylocation)
public class MyLocationActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.mylocation_content_tv)
    private TextView content_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("常用地址");
        getActionBarChang().setOnClickListener(this);
        content_tv.setOnClickListener(this);
        //初始化定位路径
        content_tv.setText(BaseApplication.getInstance().getData(Const.LOCATION));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mylocation_content_tv:
                // A blank or whitespace-only location does nothing, so the caller never receives
                // result 100 without a location on screen.
                if (!MethodUtils.isEmpty(content_tv.getText().toString().trim())) {
                    setResult(100);
                    finish();
                }
                break;
            // Only the text view and the action-bar change button are given this listener, so the
            // default branch handles the change button.
            default:
                startActivityForResult(new Intent(MyLocationActivity.this, CommonCityActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            // The new city is read back from application storage rather than from the returned
            // Intent, which is not inspected.
            content_tv.setText(BaseApplication.getInstance().getData(Const.LOCATION));
            ToastUtils.sendToast("更换常用地址成功!");
        }
    }
}
