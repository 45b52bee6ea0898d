/*
 * Phone-number login screen where the user first asks the server for a verification code and then
 * logs in with phone and code through ProtocolService. A successful code request disables the
 * get-code button and starts a background thread. That thread posts one countdown value per second
 * to the handler, which rewrites the button text on the UI thread and re-enables the button at
 * zero. A successful login stores the phone, and any returned address, in BaseApplication data,
 * then finishes with Const.CODE_LOGIN_RESULT. onDestroy interrupts the thread and clears queued
 * ticks.
 */
package com.solvatra.youles.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.andexert.library.RippleView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.meactivity.AgreementActivity;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.login_phone_etv)
    private EditText editTextPhone;
    @ViewInject(R.id.login_code_etv)
    private EditText editTextCode;
    @ViewInject(R.id.login_getcode_btn)
    private Button getCodeBtn;
    @ViewInject(R.id.login_btn)
    private RippleView btnLogin;

    /**
     * Message.what tag for countdown ticks; onDestroy removes pending messages by this tag.
     */
    private static final int UPDATE = 0;
    private String phone, code;
    /**
     * Countdown thread from the last successful code request; null until then, and kept so
     * onDestroy can interrupt it.
     */
    private Thread countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarTitle("快速登陆");
        // The back button is given Const.CODE_LOGIN_RESULT_CLSE, distinct from the
        // Const.CODE_LOGIN_RESULT set after a successful login.
        setActionBarBack(this, Const.CODE_LOGIN_RESULT_CLSE);
        // Only the phone field is watched, so the login button's look follows the phone text
        // alone, not the code field.
        editTextPhone.addTextChangedListener(this);
    }

    @OnClick({R.id.login_getcode_btn, R.id.login_btn,R.id.login_user_statement_tv})
    public void loginBtn(View view) {
        // Both fields are read on every click, whichever view was tapped, so phone and code hold
        // the latest trimmed input.
        phone = editTextPhone.getText().toString().trim();
        code = editTextCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_getcode_btn://获取验证码
                if (!MethodUtils.isMobile(phone)) {
                    ToastUtils.sendToast("手机号码有误，请重新输入！");
                    startAnimation(editTextPhone);
                } else {
                    sendGetCode(phone);
                }
                break;
            case R.id.login_btn://登陆
                // Login checks the phone format first, then that the code is non-empty; the
                // request is sent only when both pass.
                if (!MethodUtils.isMobile(phone)) {
                    ToastUtils.sendToast("手机号码有误，请重新输入！");
                    startAnimation(editTextPhone);
                } else if (MethodUtils.isEmpty(editTextCode.getText().toString().trim())) {
                    ToastUtils.sendToast("验证码不能为空");
                    startAnimation(editTextCode);
                } else {
                    toLogin(phone, code);
                }
                break;
            case R.id.login_user_statement_tv:
                startActivity(new Intent(LoginActivity.this, AgreementActivity.class));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness matters here: any non-blank text, even an invalid number, shows the
        // enabled-looking background, and real validation happens on click.
        if (!MethodUtils.isEmpty(s.toString().trim())) {
            btnLogin.setBackgroundResource(R.mipmap.login_btn_ok);
        } else {
            btnLogin.setBackgroundResource(R.mipmap.login_btn_no);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * @param phone 发送获取验证码
     */
    public void sendGetCode(String phone) {
        progressDialogUtils.startDialog(this);
        ProtocolService.getPhoneCode(phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Any message value other than 1 leaves the button enabled and shows no toast;
                    // only the dialog is dismissed.
                    if ((obj.getInt("message")) == 1) {
                        ToastUtils.sendToast("发送成功");
                        getCodeBtn.setClickable(false);
                        getCodeBtn.setTextColor(getResources().getColor(R.color.text_feise_color));
                        //更新获取验证码界面
                        countdown = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts 60 down to 0 inclusive, so 61 messages go out about one
                                // second apart; the handler shows 60 first and re-enables the
                                // button on 0.
                                for (int i = 60; i >= 0; i--) {
                                    Message msg = new Message();
                                    msg.obj = i;
                                    msg.what = UPDATE;
                                    handler.sendMessage(msg);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        // An interrupt from onDestroy ends the loop early, so no
                                        // further ticks are posted.
                                        return;
                                    }
                                }
                            }
                        });
                        countdown.start();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Dismissed in finally so a parse failure does not leave the dialog showing.
                    progressDialogUtils.dismisDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
            }
        });
    }

    /**
     * @param phone 手机号
     * @param code  验证码
     */
    public void toLogin(final String phone, String code) {
        progressDialogUtils.startDialog(this, "登录中...");
        ProtocolService.userLogin(phone, code, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("message") == 1) {
                        ToastUtils.sendToast("登录成功");
                        // The phone is stored before the address is read, so a reply without an
                        // address key still saves it but throws JSONException and skips setResult
                        // and finish.
                        BaseApplication.getInstance().setData(Const.USER_PHONE, phone);
                        String addrs = obj.getString("address");
                        if (!MethodUtils.isEmpty(addrs)) {
                            BaseApplication.getInstance().setData(Const.LOCATION, addrs);
                        }
                        // Set before finish so the result reaches the caller waiting on this
                        // screen.
                        setResult(Const.CODE_LOGIN_RESULT);
                        finish();
                    } else {
                        ToastUtils.sendToast("操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    progressDialogUtils.dismisDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts to this screen once it is gone.
        if (countdown != null) {
            countdown.interrupt();
        }
        // Drops ticks already queued so handleMessage does not touch the button after destruction.
        handler.removeMessages(UPDATE);
    }

    /**
     * Created during construction on the main thread, so ticks sent from the countdown thread are
     * handled there, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE) {
                // msg.obj is a boxed Integer; toString and parseInt recover it, e.g. 45 becomes
                // the button text "( 45秒 )".
                int time = Integer.parseInt(msg.obj.toString());
                if (time == 0) {
                    getCodeBtn.setClickable(true);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.text_red_color));
                    getCodeBtn.setText("重新获取");
                } else {
                    getCodeBtn.setText("( " + time + "秒 )");
                }
            }
            super.handleMessage(msg);
        }


    };
}
