/*
 * Robolectric tests of BalancePayActivity, the recharge screen. open() signs in and passes the
 * second member package from the server as "vip". pay() catches the payment the screen starts,
 * runs PaymentActivity on it and returns its result. The tests read the charge JSON, then confirm
 * the result dialog and check whether the screen closed.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.solvatra.youles.activity.menuactivity.BalancePayActivity;
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Recharge: BalancePayActivity and the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    static {
        TestApp.SERVER.port();
    }

    private static BalancePayActivity open(String phone) {
        TestApp.login(phone);
        VipHomeBens packages = JSON.parseObject(TestApp.call(ProtocolService::getMember).toJSONString(), VipHomeBens.class);
        // Index 1 is the package priced 3000 with a 200 coupon, as the first test's checks show.
        Intent intent = new Intent().putExtra("vip", packages.getData().get(1));
        return Robolectric.buildActivity(BalancePayActivity.class, intent).setup().get();
    }

    /** Waits for the charge the screen hands to the payment stand-in, runs it and gives its answer back; answers the charge. */
    private static JSONObject pay(BalancePayActivity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The charge is started after a server round trip, so the test waits for it.
        TestApp.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // The started intent names WXPayEntryActivity as its component. It is run as
        // PaymentActivity here, and its result goes back through receiveResult.
        assertEquals("com.solvatra.youles.wxapi.WXPayEntryActivity", started.intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        shadow.receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return JSON.parseObject(started.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE));
    }

    /**
     * Joins each child's text followed by ";", so a layout of two lines reads "a;b;".
     */
    private static String lines(LinearLayout l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            sb.append(((TextView) l.getChildAt(i)).getText()).append(';');
        }
        return sb.toString();
    }

    /**
     * Waits for the latest dialog to show the text, then presses its confirm button. The dialog is
     * returned so the caller can check whether it closed.
     */
    private static Dialog answered(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        TestApp.waitForSweet(d, text);
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return d;
    }

    @Test
    public void showsThePackageAndAnUnpaidChargeSaysFailedAndStays() {
        BalancePayActivity screen = open("13900000921");
        assertEquals("3000", TestApp.text(screen, R.id.balance_pay_gold_tv));
        assertEquals("充值3000元;赠送200元代金券;", lines(screen.findViewById(R.id.balance_pay_content_1_linear)));
        assertEquals("余额可用于预约支付;余额不可提现;", lines(screen.findViewById(R.id.balance_pay_content_2_linear)));

        // relative_13 selects WeChat: its mark becomes visible and the previous one is hidden.
        screen.findViewById(R.id.balance_pay_relative_13).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.balance_pay_select_img2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.balance_pay_select_img3).getVisibility());
        screen.findViewById(R.id.balance_pay_button).performClick();
        JSONObject charge = pay(screen);
        // 3000 is sent in cents as 300000.
        assertEquals("wx 300000", charge.getString("channel") + " " + charge.getIntValue("amount"));
        assertEquals("13900000921 200", charge.getJSONObject("metadata").getString("rech_tel") + " "
                + charge.getJSONObject("metadata").getString("rech_coupon"));

        // No payment answer was primed, so the result is a failure. Confirming closes the dialog
        // but leaves the screen open.
        assertFalse(answered("充值失败!").isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aReferrerThatIsNoMobileSendsNothingAMobileOneGoesWithTheChargeAndPaidCloses() {
        BalancePayActivity screen = open("13900000922");
        EditText referrer = screen.findViewById(R.id.balance_pay_input_edt);
        // Seven digits is not a mobile number, so the click starts no payment.
        referrer.setText("1391234");
        screen.findViewById(R.id.balance_pay_button).performClick();
        // One server round trip is made before checking that nothing was started.
        TestApp.call(ProtocolService::getMember);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // The spaces around the number are dropped; the metadata carries the bare 11 digits. The
        // channel stays at its default, Alipay.
        referrer.setText(" 13912345678 ");
        PaymentActivity.answerNextPayment("success");
        screen.findViewById(R.id.balance_pay_button).performClick();
        JSONObject charge = pay(screen);
        assertEquals("alipay 13912345678", charge.getString("channel") + " " + charge.getJSONObject("metadata").getString("rech_tjtel"));
        answered("充值成功!");
        assertTrue(screen.isFinishing());
    }
}
