/*
 * Collects a service address and saves it on the server. Tapping the label opens
 * CitySearchActivity, whose result puts the stored city plus the chosen address into the label.
 * The action bar's submit button joins the label with the typed detail and sends it along with the
 * stored user phone. When the server answers message 1, the address is stored as LOCATION and
 * result 1001 is returned to the caller.
 */
package com.solvatra.youles.activity.citylocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funtion : 地址填写
 * Basic : BaseActivity.class
 */
@ContentView(R.layout.activity_commoncity)
public class CommonCityActivity extends BaseActivity implements View.OnClickListener{

    /*
  X控件注入自动管理
   */
    @ViewInject(R.id.common_cityselect_tv)
    private TextView selectTv;
    @ViewInject(R.id.common_input_edt)
    private EditText writeEt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("服务地址");
        getActionBarSubmit().setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Submission is refused only when the label still shows its default text and the input is
        // empty; either one alone is enough.
        if(selectTv.getText().toString().trim().equals("选择服务地址")&&
                MethodUtils.isEmpty(writeEt.getText().toString().trim())){
            ToastUtils.sendToast("请填写完整信息再提交");
        }else {
            // Example: with the label at its default and input "Room 3", the location is "Room 3".
            // With label "A" and input "Room 3", it is "A Room 3". With label "A" and an empty
            // input, it is "A " with a trailing space.
            final String location = selectTv.getText().toString().trim().equals("选择服务地址") ?
                    writeEt.getText().toString().trim() :
                    selectTv.getText().toString().trim() + " " + writeEt.getText().toString().trim();
            // The dialog is closed in onSuccess and in onFailure, which also says the server is busy.
            progressDialogUtils.startDialog(this);
            // The stored user phone identifies whose address is changed.
            ProtocolService.userLocationChang(BaseApplication.getInstance().getData(Const.USER_PHONE), location, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialogUtils.dismisDialog();
                    try {
                        JSONObject j = new JSONObject(responseInfo.result);
                        // A missing "message" key throws JSONException, which is only printed; the
                        // dialog is already closed and no toast is shown.
                        if(j.getInt("message") == 1) {
                            //地址更改
                            BaseApplication.getInstance().setData(Const.LOCATION,location);
                            // Returns 1001 with no data; the new address is passed only through
                            // the stored LOCATION value.
                            setResult(1001);
                            finish();
                        }else {
                            ToastUtils.sendToast("服务器繁忙");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    progressDialogUtils.dismisDialog();
                    ToastUtils.sendToast("服务器繁忙");
                }
            });
        }
    }

    @OnClick(R.id.common_cityselect_tv)
    public void clickWedigt(View view){
        // Request 1001 is matched below, together with result 1001 from the search screen.
        startActivityForResult(new Intent(this,CitySearchActivity.class),1001);
    }


    //地址返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001&&resultCode == 1001){
            // data is present here because CitySearchActivity sets 1001 only along with the extra.
            // City "A" and address "B" give "AB", with no separator.
            selectTv.setText(BaseApplication.getInstance().getData(Const.CITY) + data.getStringExtra("location"));
        }
    }
}
