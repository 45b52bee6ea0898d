/*
 * Shows a top-up offer passed in through the serialized "vip" extra, lets the user pick a payment
 * channel and type an optional phone number, then asks the server for a charge. onCreate reads the
 * extra and fills the views through setData, and onSelectClick records the channel. onClickPay
 * calls startBalancePay, which calls ProtocolService.payBalance and passes any non-null response
 * to a payment activity under request code 1. The result returns through onActivityResult, where
 * success shows a dialog that closes this screen.
 */
package com.solvatra.youles.activity.menuactivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.DialogEffectUtils;
import com.solvatra.youles.utils.MethodUtils;

@ContentView(R.layout.activity_balancepay)
public class BalancePayActivity extends BaseActivity {
    @ViewInject(R.id.balance_pay_content_1_linear)
    private LinearLayout content1_linear;
    @ViewInject(R.id.balance_pay_content_2_linear)
    private LinearLayout content2_linear;
    @ViewInject(R.id.balance_pay_gold_tv)
    private TextView gold_tv;
    @ViewInject(R.id.balance_pay_input_edt)
    private EditText phone_edt;
    @ViewInject(R.id.balance_pay_select_img2)
    private ImageView select_alipay;
    @ViewInject(R.id.balance_pay_select_img3)
    private ImageView select_wenpay;


    /**
     * Set once in onCreate from the "vip" extra; it supplies both the amount and the coupon sent
     * with the payment request.
     */
    private VipHomeBens.DataEntity dataEntity;

    /**
     * Starts as "alipay", is changed only by onSelectClick, and is sent to payBalance exactly as
     * stored.
     */
    private String channel="alipay";//选择的支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("余额充值");
        // Requires the launching intent to carry extras; if it has none, getExtras() returns null
        // and this line throws.
        dataEntity= (VipHomeBens.DataEntity) getIntent().getExtras().getSerializable("vip");
        setData();
    }

    @OnClick({R.id.balance_pay_relative_12, R.id.balance_pay_relative_13})
    public void onSelectClick(View view){
        switch (view.getId()){
            case R.id.balance_pay_relative_12:
                select_alipay.setVisibility(View.VISIBLE);
                select_wenpay.setVisibility(View.GONE);
                channel = "alipay";
                break;
            case R.id.balance_pay_relative_13:
                select_wenpay.setVisibility(View.VISIBLE);
                select_alipay.setVisibility(View.GONE);
                channel = "wx";
                break;
        }

    }

    /**
     * With a null entity the views are left unchanged; otherwise each content string and each
     * explain string becomes one plain TextView. A second call would append duplicate rows.
     */
    public void setData() {
        if (dataEntity != null) {
            gold_tv.setText(dataEntity.getRech_money());

            for (int i = 0; i < dataEntity.getRech_content().size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(dataEntity.getRech_content().get(i));
                content1_linear.addView(tv);
            }
            for (int i = 0; i < dataEntity.getRech_explain().size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(dataEntity.getRech_explain().get(i));
                content2_linear.addView(tv);
            }
        }
    }

    @OnClick(R.id.balance_pay_button)
    public void onClickPay(View view){
        startBalancePay(phone_edt.getText().toString().trim());
    }

    /**
     * An empty phone passes and is sent as is; a non-empty one that fails isMobile makes the
     * method return with no request and no message.
     */
    public void startBalancePay(String tuijPone){
        if (!MethodUtils.isEmpty(tuijPone)&&!MethodUtils.isMobile(tuijPone))
            return;
        ProtocolService.payBalance(BaseApplication.getInstance().getData(Const.USER_PHONE), dataEntity.getRech_coupon(), tuijPone, channel, dataEntity.getRech_money(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is not parsed here; any non-null result is forwarded as the charge
                // extra.
                if (responseInfo.result!=null) {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    // The class name is built from the runtime package name so it resolves under
                    // whatever package the app is built with; request code 1 is the one
                    // onActivityResult checks.
                    ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", responseInfo.result);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure dialog has no click listener, so the screen stays open for a retry.
                new DialogEffectUtils().startDefult(BalancePayActivity.this, "", "充值失败!", null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == 1&&resultCode==Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - payment succeed
             * "fail"    - payment failed
             * "cancel"  - user canceld
             * "invalid" - payment plugin not installed
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            DialogEffectUtils effectUtils=new DialogEffectUtils();
            // Any value other than "success", including "fail", "cancel" or "invalid", takes the
            // failure branch.
            if(result.equals("success")){
                effectUtils.startDefult(this, "", "充值成功!", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Only the success path finishes the activity; the failure dialog just
                        // closes itself.
                        finish();
                    }
                });
            }else{
                effectUtils.startDefult(this, "", "充值失败!", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
            }
        }
    }

}
