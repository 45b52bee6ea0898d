/*
 * Compresses one picked image off the UI thread and uploads the result as the user's profile
 * photo. onPreExecute opens a progress dialog, and doInBackground runs BitMapUtils.getimage on the
 * first argument. onPostExecute then either reports failure or posts the file through
 * ProtocolService.userMessageChang with the stored phone number. The compressed file reaches the
 * callThread listener only when the server answers with message 1.
 */
package com.solvatra.youles.networks;

import android.content.Context;
import android.os.AsyncTask;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.utils.BitMapUtils;
import com.solvatra.youles.utils.ProgressDialogUtils;
import com.solvatra.youles.utils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//压缩处理等头像的后台处理
public class BitmapThread extends AsyncTask<File,String,File> {

    private ProgressDialogUtils progressDialogUtils;
    private Context mContext;
    private callThread callThread;

    public BitmapThread(Context context,callThread callThread){
        this.callThread = callThread;
        this.mContext = context;
        progressDialogUtils = new ProgressDialogUtils();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialogUtils != null){
            progressDialogUtils.startDialog(mContext,"处理中...");
        }
    }

    @Override
    protected File doInBackground(File... params) {
        File file = null;
        try {
            // Only params[0] is read. Any exception, including one from an empty argument array,
            // is swallowed and leaves file null, which onPostExecute reports as a failed upload.
            file = BitMapUtils.getimage(params[0]);
        }catch (Exception e){

        }
        return file;
    }

    @Override
    protected void onPostExecute(final File file) {
        super.onPostExecute(file);

        // Null means compression produced nothing, so no request is sent and the dialog is closed
        // here. The two request callbacks below close it themselves.
        if (file == null){
            ToastUtils.sendToast("头像上传失败");
            if (progressDialogUtils != null){
                progressDialogUtils.dismisDialog();
            }
        }else {
            //送至服务器更改用户信息
            String phone = BaseApplication.getInstance().getData(Const.USER_PHONE);
            // Passes an empty name and the compressed file. The callback runs after the response
            // arrives, after this task has already finished.
            ProtocolService.userMessageChang(phone, "", file, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (progressDialogUtils != null){
                        progressDialogUtils.dismisDialog();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // The reply must be JSON with an integer message field. A value of 1 is
                        // success and any other number shows the failure toast. Unparsable JSON or
                        // a missing field goes through the JSONException branch.
                        int message = jsonObject.getInt("message");
                        if (message == 1){
                            ToastUtils.sendToast("头像上传成功");
                            callThread.sendView(file);
                        }else {
                            ToastUtils.sendToast("头像上传失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.sendToast("头像上传失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (progressDialogUtils != null){
                        progressDialogUtils.dismisDialog();
                    }
                    ToastUtils.sendToast("头像上传失败");
                }
            });
        }
    }

    /**
     * Receives the compressed file only after the server reports success. It is not called on any
     * failure path.
     */
    public interface callThread {
        public void sendView(File file);
    }
}
