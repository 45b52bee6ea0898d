/*
 * Lets the user create or change their user name and sends it to the server together with the
 * stored phone number. The title reflects whether a current name came in through the Intent. On
 * the action-bar confirm button, the trimmed input is checked and submitted. On a server message
 * of 1, the name is returned to the caller with result code CODE_SELECT_USERNAME_RESULT and the
 * screen closes.
 */
package com.solvatra.youles.activity.meactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_usernamemodify)
public class UserNameModifyActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.username_modiy_mateetv)
    private MaterialEditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        if (getIntent()!=null) {
            String name =  getIntent().getStringExtra(Const.USER_NAME);
            // An empty or missing name extra means no name exists yet, so the field stays empty
            // and the create title is shown.
            if (!MethodUtils.isEmpty(name)) {
                setActionBarTitle("修改用户名");
                editText.setText(name);
            }else {
                setActionBarTitle("创建用户名");
            }
        }
        setActionBarBack(this);
        getActionBarSubmit().setText("确定");
        getActionBarSubmit().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The name is trimmed before both the check and the request. It is final so the callback
        // can return exactly what was sent.
        final String name = editText.getText().toString().trim();
        //如果非空，且合法检查，则进行账户同一处理
        if (!MethodUtils.isEmpty(name) && name.length() <= 10) {
            progressDialogUtils.startDialog(this);
            ProtocolService.userMessageChang(
                    BaseApplication.getInstance().getData(Const.USER_PHONE),
                    name, null, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            progressDialogUtils.dismisDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                // getInt throws JSONException if "message" is missing; the catch
                                // then logs it and shows the failure toast.
                                if (jsonObject.getInt("message") == 1) {
                                    ToastUtils.sendToast("更改成功");
                                    Intent intent = new Intent();
                                    intent.putExtra(Const.USER_NAME, name);
                                    // UserInfoModifyActivity checks for this result code and reads
                                    // the name from this same extra key.
                                    setResult(Const.CODE_SELECT_USERNAME_RESULT, intent);
                                    finish();
                                }else {
                                    ToastUtils.sendToast("更改失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.sendToast("更改失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            progressDialogUtils.dismisDialog();
                        }
                    });
        }else {
            ToastUtils.sendToast("输入有误，无法提交");
        }
    }
}
