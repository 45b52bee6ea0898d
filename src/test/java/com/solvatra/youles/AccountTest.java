/*
 * Drives the account screens under Robolectric: renaming through the name screen, setting the
 * avatar by camera or album through CamareAndPhotoUtils, and logging out. It checks both the views
 * and the user record fetched back through ProtocolService. Each activity result is handed on by
 * hand with receiveResult, since Robolectric only records started intents. NATIVE graphics make
 * bitmaps really encode and decode, which the size checks rely on.
 */
package com.solvatra.youles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.meactivity.UserInfoModifyActivity;
import com.solvatra.youles.activity.meactivity.UserNameModifyActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.cemare.CamareAndPhotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Issue 7, job 3: the account screen: rename, avatar, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    static {
        // Same early load of TestApp and its SERVER field as in AboutTest. The port value is
        // dropped.
        TestApp.SERVER.port();
    }

    /**
     * Returns the data object of a userMessage request for the phone, so tests check what the
     * server stored rather than what a screen shows.
     */
    private static JSONObject user(String phone) {
        return TestApp.call(cb -> ProtocolService.userMessage(phone, cb)).getJSONObject("data");
    }

    /**
     * Gives an empty string for an id not found in the activity, so a wrong screen fails on the
     * compared text.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Writes a solid-colour PNG of the given size. Its width later tells this picture apart from
     * the default image.
     */
    private static void writePicture(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the avatar row and the action sheet's button (0 拍照, 1 去相册找); answers the picker's request. */
    private static ShadowActivity.IntentForResult pick(Activity account, int button) {
        account.findViewById(R.id.userinfo_modify_top_relative).performClick();
        // The sheet's content holds one view group whose children are the buttons in order. The
        // label is checked before the click, so a reordered sheet fails here.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(new String[]{"拍照", "去相册找"}[button], ((TextView) sheet.getChildAt(button)).getText().toString());
        sheet.getChildAt(button).performClick();
        return shadowOf(account).getNextStartedActivityForResult();
    }

    /** Whether the view shows the 400 x 300 photo taken below, not the default picture. */
    private static boolean showsPhoto(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 400;
    }

    @Test
    public void renameTakePhotoAndLogOutFromTheMeTab() throws IOException {
        // Each test logs in with its own phone number, so the user records they check stay
        // separate.
        String phone = "13900000703";
        TestApp.login(phone);
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_me_rb).performClick();
        // Waits until the me tab has loaded this user, whose nickname is still unset.
        TestApp.waitFor(() -> "未填写昵称".equals(text(main.get(), R.id.me_nickname_tv)));
        main.get().findViewById(R.id.me_top_relative).performClick();
        // Builds the account screen from the intent the me tab actually started, so it gets that
        // tab's extras.
        Activity account = Robolectric.buildActivity(UserInfoModifyActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();

        account.findViewById(R.id.userinfo_modify_username_relative).performClick();
        var rename = shadowOf(account).getNextStartedActivityForResult();
        Activity nameScreen = Robolectric.buildActivity(UserNameModifyActivity.class, rename.intent).setup().get();
        assertEquals("创建用户名", text(nameScreen, R.id.action_bar_title_tv));
        ((TextView) nameScreen.findViewById(R.id.username_modiy_mateetv)).setText(" 小明的妈妈一二三四五 ");
        // The typed name has surrounding spaces and ten characters. The asserts below expect it
        // shown and stored trimmed, so ten characters are accepted.
        nameScreen.findViewById(R.id.action_bar_submit).performClick();
        TestApp.waitFor(nameScreen::isFinishing);
        shadowOf(account).receiveResult(rename.intent, shadowOf(nameScreen).getResultCode(), shadowOf(nameScreen).getResultIntent());
        assertEquals("小明的妈妈一二三四五", text(account, R.id.userinfo_modify_username_tv));
        assertEquals("小明的妈妈一二三四五", user(phone).getString("m_user_name"));

        var picker = pick(account, 0);
        assertEquals(0, picker.intent.getIntExtra("type", -1));
        Activity camera = Robolectric.buildActivity(CamareAndPhotoUtils.class, picker.intent).setup().get();
        var capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Plays the camera app: writes a 400 x 300 picture to the file named in EXTRA_OUTPUT, then
        // answers RESULT_OK with no data.
        writePicture(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 300);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        shadowOf(account).receiveResult(picker.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestApp.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.waitFor(() -> showsPhoto(account.findViewById(R.id.userinfo_modify_pictrue_img)));
        // The main activity goes through pause, stop, restart and resume. Its me tab must then
        // show the new photo.
        main.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> showsPhoto(main.get().findViewById(R.id.me_userpricture_img)));

        account.findViewById(R.id.userinfo_modify_exitlogin_relative).performClick();
        // Logout goes through the dialog's cancel_button. The screen must then finish, and the
        // stored phone and location must be empty.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(account.isFinishing());
        assertTrue(MethodUtils.isEmpty(BaseApplication.getInstance().getData("user_phone")));
        assertTrue(MethodUtils.isEmpty(BaseApplication.getInstance().getData("my_location")));
        main.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_top_nologin_relative).getVisibility());
        assertEquals("0.0", text(main.get(), R.id.me_menu_balance_show_tv));
    }

    @Test
    public void renameRefusesEmptyAndLongNamesAndKeepsTheScreenWhenTheServerRefuses() {
        TestApp.login("13900000704");
        // Started with a user_name extra, the screen must show the title 修改用户名 and the old name. A
        // user without a name sees 创建用户名 instead.
        Activity screen = Robolectric.buildActivity(UserNameModifyActivity.class,
                new Intent().putExtra("user_name", "旧名字")).setup().get();
        assertEquals("修改用户名", text(screen, R.id.action_bar_title_tv));
        TextView field = screen.findViewById(R.id.username_modiy_mateetv);
        assertEquals("旧名字", field.getText().toString());
        // Blank input and an eleven-character name are both refused with the same toast.
        // ShadowToast.reset makes each check see only its own toast.
        for (String bad : new String[]{"   ", "一二三四五六七八九十一"}) {
            ShadowToast.reset();
            field.setText(bad);
            screen.findViewById(R.id.action_bar_submit).performClick();
            assertEquals("输入有误，无法提交", ShadowToast.getTextOfLatestToast());
        }
        // The stored name is still empty, so neither refused name reached the server.
        assertEquals("", user("13900000704").getString("m_user_name"));

        // Points the stored phone at a number this test never logged in with. The test expects
        // 更改失败 and the screen to stay open.
        BaseApplication.getInstance().setData("user_phone", "13900000799");
        field.setText("新名字");
        screen.findViewById(R.id.action_bar_submit).performClick();
        TestApp.waitFor(() -> "更改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void albumPictureIsCopiedToAFileAndCancelOrNoPictureAnswersCanceled() throws IOException {
        TestApp.login("13900000705");
        Activity account = Robolectric.buildActivity(UserInfoModifyActivity.class).setup().get();
        var picker = pick(account, 1);
        assertEquals(1, picker.intent.getIntExtra("type", -1));
        Activity album = Robolectric.buildActivity(CamareAndPhotoUtils.class, picker.intent).setup().get();
        var choose = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, choose.intent.getAction());
        assertEquals("image/*", choose.intent.getType());
        // Registers content for a media Uri, so copy reads these bytes. The result file must hold
        // exactly them.
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(album.getContentResolver()).registerInputStream(content, new ByteArrayInputStream("picture".getBytes()));
        shadowOf(album).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(content));
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals("picture", new String(Files.readAllBytes(new File(shadowOf(album).getResultIntent().getData().getPath()).toPath())));

        // Two failure answers: RESULT_CANCELED with no data, and RESULT_OK with an Intent that has
        // no Uri. Each must finish with RESULT_CANCELED.
        for (Intent answer : new Intent[]{null, new Intent()}) {
            Activity again = Robolectric.buildActivity(CamareAndPhotoUtils.class, picker.intent).setup().get();
            var request = shadowOf(again).getNextStartedActivityForResult();
            shadowOf(again).receiveResult(request.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            assertTrue(again.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        }
        shadowOf(account).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void bigPictureIsShrunkBeforeUploadAndANonPictureIsRefused() throws IOException {
        String phone = "13900000706";
        TestApp.login(phone);
        Activity account = Robolectric.buildActivity(UserInfoModifyActivity.class).setup().get();
        File text = new File(account.getCacheDir(), "note.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        // Answers the picker request directly with a file Uri, without running
        // CamareAndPhotoUtils. Text content must give the failure toast and leave the stored photo
        // empty.
        shadowOf(account).receiveResult(pick(account, 0).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        TestApp.waitFor(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", user(phone).getString("m_user_photo"));

        File big = new File(account.getCacheDir(), "big.png");
        writePicture(big, 3000, 2000);
        // The limits checked below, at most 100 KB and a width of at most 1280, are the same
        // numbers BitMapUtils.getimage uses. For this 3000 x 2000 source, getimage picks sample 4
        // and gives 750 x 500.
        shadowOf(account).receiveResult(pick(account, 0).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        TestApp.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        byte[] bytes;
        // Downloads the file at the URL the server stored as the user's photo, to check the bytes
        // actually kept.
        try (InputStream in = new URL(user(phone).getString("m_user_photo")).openStream()) {
            bytes = in.readAllBytes();
        }
        assertTrue(bytes.length <= 100 * 1024);
        Bitmap uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertTrue(uploaded.getWidth() <= 1280 && uploaded.getWidth() >= 640);
        // width * 2 == height * 3 means the 3:2 shape survived. For example, 750 * 2 = 500 * 3 =
        // 1500.
        assertEquals(uploaded.getWidth() * 2, uploaded.getHeight() * 3);
    }
}
