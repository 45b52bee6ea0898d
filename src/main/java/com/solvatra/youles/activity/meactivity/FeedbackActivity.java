/*
 * Feedback form: the action bar submit button sends the trimmed text with the stored user phone,
 * or "0" when none is stored, through ProtocolService, and the screen closes once the server
 * reports success.
 */
package com.solvatra.youles.activity.meactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.feedback_edit_et)
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("意见反馈");
        getActionBarSubmit().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = editText.getText().toString().trim();
        // Blank input is rejected locally with a toast, so no request is sent.
        if (MethodUtils.isEmpty(content)) {
            ToastUtils.sendToast("请您说几句再提交");
        } else {
            // Falls back to "0" so feedback can be sent without a logged-in phone.
            submitData(MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.USER_PHONE)) ? "0" : BaseApplication.getInstance().getData(Const.USER_PHONE), content);
        }
    }

    /**
     * Shows a progress dialog that both callback paths dismiss.
     */
    private void submitData(String phone, String content) {
        progressDialogUtils.startDialog(this);
        ProtocolService.feedbackMessage(phone, content, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so a malformed reply still closes the dialog, though
                // it then shows no toast.
                progressDialogUtils.dismisDialog();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only message 1 finishes the screen; other values keep the text on screen for
                    // another try.
                    if (obj.getInt("message") == 1) {
                        ToastUtils.sendToast("提交成功，感谢您的宝贵意见");
                        finish();
                    } else {
                        ToastUtils.sendToast("提交失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the screen open with the entered text intact.
                ToastUtils.sendToast("提交失败，请再试试");
                progressDialogUtils.dismisDialog();
            }
        });
    }
}
