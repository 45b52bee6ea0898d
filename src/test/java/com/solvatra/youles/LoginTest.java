/*
 * Tests the phone-and-SMS login screen against the test server. The first test asks for a code and
 * follows the button's countdown. It then logs in with the code the server recorded for that phone
 * and checks the saved phone and address. The second test walks through invalid input that must be
 * stopped by the screen or refused by the server. The third covers the agreement link and the back
 * button, read through the activity's result code.
 */
package com.solvatra.youles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.meactivity.AgreementActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7, job 1: logging in with a phone number and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static {
        TestApp.SERVER.port();
    }

    private static String data(String key) {
        return BaseApplication.getInstance().getData(key);
    }

    @Test
    public void theCodeFromTheServerLogsInSavesPhoneAndAddressAndAnswers1002() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_etv)).setText("13800138000");
        Button getCode = login.findViewById(R.id.login_getcode_btn);
        getCode.performClick();
        // The countdown text starts at 60 seconds, and the button cannot be pressed while the
        // countdown runs.
        TestApp.waitFor(() -> "( 60秒 )".equals(getCode.getText().toString()));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isClickable());
        TestApp.waitFor(() -> "( 59秒 )".equals(getCode.getText().toString()));
        // The worker thread's last tick (0) comes a minute later: hand it to the screen's handler now.
        Handler ticks = ReflectionHelpers.getField(login, "handler");
        // Message.obtain(Handler, int, Object) sets what to 0 and boxes the second 0 as obj.
        ticks.sendMessage(Message.obtain(ticks, 0, 0));
        TestApp.waitFor(() -> "重新获取".equals(getCode.getText().toString()));
        assertTrue(getCode.isClickable());

        ((EditText) login.findViewById(R.id.login_code_etv)).setText(TestApp.SERVER.lastCode("13800138000"));
        login.findViewById(R.id.login_btn).performClick();
        TestApp.waitFor(login::isFinishing);
        assertEquals(1002, shadowOf(login).getResultCode());
        assertEquals("13800138000", data("user_phone"));
        // The saved location must equal the address the server holds for this user.
        assertEquals(TestApp.call(cb -> ProtocolService.userMessage("13800138000", cb)).getJSONObject("data").getString("m_user_address"),
                data("my_location"));
    }

    @Test
    public void badInputIsRefusedBeforeOrByTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_phone_etv);
        EditText code = login.findViewById(R.id.login_code_etv);
        View button = login.findViewById(R.id.login_btn);
        assertEquals(R.mipmap.login_btn_no, shadowOf(button.getBackground()).getCreatedFromResId());
        phone.setText("1380013800");
        // Any text switches the button to the enabled picture, even this 10-digit number that is
        // rejected below.
        assertEquals(R.mipmap.login_btn_ok, shadowOf(button.getBackground()).getCreatedFromResId());
        login.findViewById(R.id.login_getcode_btn).performClick();
        assertEquals("手机号码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertNotNull(phone.getAnimation());
        // The server holds no code for the bad number, so no request was sent.
        assertNull(TestApp.SERVER.lastCode("1380013800"));
        // Clearing the toast lets the next check prove that the login button raises the same toast
        // by itself.
        ShadowToast.reset();
        button.performClick();
        assertEquals("手机号码有误，请重新输入！", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000007");
        code.setText("  ");
        button.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull(code.getAnimation());
        // Requests a real code so that the wrong code below is refused by the server rather than
        // by the screen.
        TestApp.call(cb -> ProtocolService.getPhoneCode("13900000007", cb));
        code.setText("000000");
        button.performClick();
        TestApp.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(MethodUtils.isEmpty(data("user_phone")));
        // A lone space counts as empty and switches the button back to the disabled picture.
        phone.setText(" ");
        assertEquals(R.mipmap.login_btn_no, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void agreementLinkOpensAgreementAndBackAnswers1003() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_user_statement_tv).performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.effect_comeback).performClick();
        assertTrue(login.isFinishing());
        // Backing out of the login screen answers 1003, unlike the 1002 of a successful login.
        assertEquals(1003, shadowOf(login).getResultCode());
    }
}
