/*
 * Shows one nursing or childcare service package and hands it on for payment. onCreate reads the
 * grade, name, price and day count from the launching intent, then selectGrade fills the text
 * views and uses the grade to pick a matching pair of images. The submit button sends the user to
 * login when the app says a login is needed. Otherwise it starts the payment screen with the
 * service fields and all the incoming extras.
 */
package com.solvatra.youles.activity.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;

@ContentView(R.layout.activity_nurseserve)
public class NurseServeActivity extends BaseActivity {

    @ViewInject(R.id.nurse_serve_top_img)
    private ImageView top_content_img;
    @ViewInject(R.id.nurse_serve_gold_tv)
    private TextView nurse_gold_tv;
    @ViewInject(R.id.nurse_serve_name_tv)
    private TextView nurse_name_tv;
    @ViewInject(R.id.nurse_serve_content_img)
    private ImageView content_img;
    @ViewInject(R.id.nurse_serve_tian_tv)
    private TextView nurse_tian_tv;

    /**
     * topId and contentId are parallel arrays indexed by grade, so nurseType must be 0 to 6 for
     * both lookups to work.
     */
    private int[] topId = {R.mipmap.nurse_serve_top_1, R.mipmap.nurse_serve_top_2, R.mipmap.nurse_serve_top_3,
            R.mipmap.nurse_serve_top_4, R.mipmap.nurse_serve_top_5, R.mipmap.nurse_serve_top_6, R.mipmap.nurse_serve_top_7};
    private int[] contentId = {R.mipmap.nurse_serve_content_1, R.mipmap.nurse_serve_content_2, R.mipmap.nurse_serve_content_3,
            R.mipmap.nurse_serve_content_4, R.mipmap.nurse_serve_content_5, R.mipmap.nurse_serve_content_6, R.mipmap.nurse_serve_content_7};
    private int nurseType;
    private String nurseName;
    private String nurseGold;
    private String nurseDay;

    private String server_type,server_name;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @ViewInject fields, so it has to run before selectGrade touches any view.
        ViewUtils.inject(this);

        setActionBarBack(this);
        setActionBarTitle("月子服务");

        Intent intent = getIntent();
        if (intent != null){
            // A missing grade extra defaults to 0, which shows the first image pair.
            nurseType = intent.getIntExtra(Const.NURSE_GRADE,0);
            nurseName = intent.getStringExtra(Const.NURSE_NAME);
            nurseGold = intent.getStringExtra(Const.NURSE_GOLD);
            nurseDay = intent.getStringExtra(Const.NURSE_DAY);

            server_type = intent.getStringExtra("server_type");
            server_name = intent.getStringExtra("server_name");

            // All incoming extras are kept so they can be passed on unchanged to the payment
            // screen.
            bundle = intent.getExtras();
        }
        // Grades 5 and 6 replace the title set just above.
        if (nurseType == 5 || nurseType == 6){
            setActionBarTitle("育婴师");
        }
        selectGrade(nurseType);
    }

    private void selectGrade(int nurseType){
        nurse_gold_tv.setText("¥ " + nurseGold);
        nurse_name_tv.setText(nurseName);
        nurse_tian_tv.setText(nurseDay);
        top_content_img.setImageResource(topId[nurseType]);
        content_img.setImageResource(contentId[nurseType]);
    }

    @OnClick(R.id.nurse_serve_submit_btn)
    public void submitOnclick(View v){
        // The login screen gets none of the service data, so after logging in the user has to tap
        // submit again.
        if (BaseApplication.getInstance().needsLogin()){
            startActivity(new Intent(NurseServeActivity.this, LoginActivity.class));
        }else{
            Intent intent = new Intent(NurseServeActivity.this, YDPayActivity.class);
            intent.putExtra("server_type",server_type);
            intent.putExtra("server_name", server_name);
            // nurseGold must be an integer string: "3800" is sent as 3800, and a non-numeric or
            // null value throws instead.
            intent.putExtra("server_price", Integer.parseInt(nurseGold));
            // These extras are added after the explicit ones, so any incoming key with the same
            // name, such as server_price, overwrites the value set above.
            if (bundle != null){
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }

    }

}
