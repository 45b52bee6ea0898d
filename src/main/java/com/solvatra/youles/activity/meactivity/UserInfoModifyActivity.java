/*
 * Shows and edits the user's account details: avatar, user name and logout. The avatar URL and the
 * name arrive as Intent extras and are displayed once in onCreate. Tapping the avatar row opens an
 * action sheet, and the choice starts the photo activity with request code 1000. Tapping the name
 * row starts the name editor for a result. Both results come back through onActivityResult, which
 * updates the views, and logout clears stored user data after a confirmation dialog.
 */
package com.solvatra.youles.activity.meactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.BitmapThread;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.cemare.CamareAndPhotoUtils;

import java.io.File;

/**
 * 个人信息
 */
@ContentView(R.layout.activity_userinfomodify)
public class UserInfoModifyActivity extends BaseActivity implements ActionSheet.ActionSheetListener {

    @ViewInject(R.id.userinfo_modify_pictrue_img)
    private CircularImageView userIcoClImg;
    @ViewInject(R.id.userinfo_modify_username_tv)
    private TextView userNameTv;
    private String usericoUrl;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("我的账户");

        //获取数据，并展示
        usericoUrl = getIntent().getStringExtra(Const.USER_ICO);
        userName = getIntent().getStringExtra(Const.USER_NAME);
        setUserInfo();
    }

    //获取到数据后展示
    private void setUserInfo() {
        // An empty URL skips loading, so the image view keeps whatever its layout shows.
        if (!MethodUtils.isEmpty(usericoUrl)) {
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            bitmapUtils.display(userIcoClImg, usericoUrl);
        }
        userNameTv.setText(userName);
    }

    @OnClick({R.id.userinfo_modify_top_relative, R.id.userinfo_modify_username_relative,
            R.id.userinfo_modify_exitlogin_relative})
    public void onClieckItems(View view) {
        switch (view.getId()) {
            case R.id.userinfo_modify_top_relative:
                showBottomMenu();
                break;
            case R.id.userinfo_modify_username_relative:
                Intent intent = new Intent(this, UserNameModifyActivity.class);
                // The name currently shown is passed on, not the original extra, so the editor
                // starts with any name already changed during this session.
                intent.putExtra(Const.USER_NAME, userNameTv.getText().toString().trim());
                startActivityForResult(intent, Const.CODE_SELECT_USERNAME_REQUEST);
                break;
            case R.id.userinfo_modify_exitlogin_relative:
                showExit();
                break;
            default:
                break;
        }
    }

    private void showExit() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UserInfoModifyActivity.this, SweetAlertDialog.WARNING_TYPE);
        // The button roles are swapped relative to their labels. The cancel button carries the
        // exit text and runs the logout, while the confirm button carries the cancel text and only
        // closes the dialog.
        sweetAlertDialog.setTitleText("确认退出登录？").setContentText("退出登录后将清除本地用户数据！")
                .setCancelText(" 退 出 ").setConfirmText(" 取 消 ").
                showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Logout overwrites the stored phone and location with empty strings, then
                        // closes this screen.
                        BaseApplication.getInstance().setData(Const.USER_PHONE, "");
                        BaseApplication.getInstance().setData(Const.LOCATION, "");
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();

    }

    private void showBottomMenu() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取 消")
                .setOtherButtonTitles("拍照", "去相册找")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean b) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
        // Index 0 is the take-photo entry and index 1 the album entry, passed on as the type
        // extra. The sheet lists only these two other buttons.
        Intent intent = new Intent(this, CamareAndPhotoUtils.class);
        switch (i) {
            case 0:
                intent.putExtra("type", 0);
                break;
            case 1:
                intent.putExtra("type", 1);
                break;
            default:
                break;
        }
        startActivityForResult(intent, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
        * 如果是图片处理类，图片结果则展示到控件上，如果是处理图片，则处理完成后自行存储，然后回调。
        * */
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The Uri's encoded path is used as a local file path. That file is handed to
            // BitmapThread, whose callback shows the file it produces in the avatar view.
            String filePath = uri.getEncodedPath();
            File cropfile = new File(filePath);
            BitmapThread bitmapThread = new BitmapThread(this, new BitmapThread.callThread() {
                @Override
                public void sendView(File file) {
                    BitmapUtils bitmapUtils = new BitmapUtils(UserInfoModifyActivity.this);
                    bitmapUtils.display(userIcoClImg, file.getAbsolutePath());
                }
            });
            bitmapThread.execute(cropfile);

        }
        // This code pair matches what UserNameModifyActivity sets after a successful update. The
        // name is taken from the result Intent, not fetched again from the server.
        if (requestCode == Const.CODE_SELECT_USERNAME_REQUEST && resultCode == Const.CODE_SELECT_USERNAME_RESULT) {
            String name = data.getStringExtra(Const.USER_NAME);
            userNameTv.setText(name);
        }
    }
}
