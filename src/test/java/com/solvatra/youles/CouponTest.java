/*
 * Tests the coupon screens against the shared server. open logs in and redeems codes through
 * ProtocolService before the screen is built, so the server already holds those coupons; redeem
 * takes the same path through the screen's input dialog. The tests check the dialog's rule against
 * empty input, its success and error messages, and how usable and expired coupons show under the
 * two tabs. They also check that a recycled CouponOneAdapter row drops the expired look, and that
 * CouponSelectActivity lists only usable coupons and answers with the tapped one.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvatra.youles.activity.meactivity.CouponActivity;
import com.solvatra.youles.activity.meactivity.CouponSelectActivity;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons: CouponActivity with its two tabs and the redeem dialog, and CouponSelectActivity. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    static {
        // Touches the shared SERVER once when the class loads, ahead of any test method.
        TestApp.SERVER.port();
    }

    private static CouponActivity open(String phone, String... redeemed) {
        // Codes are redeemed on the server first, so they appear when the screen loads and count
        // as already used if entered again.
        TestApp.login(phone);
        for (String code : redeemed) {
            TestApp.call(cb -> ProtocolService.getCouponCode(phone, code, cb));
        }
        return Robolectric.buildActivity(CouponActivity.class).setup().get();
    }

    private static ListView shown(Activity a, int n) {
        // Uses TestApp.shownList on this screen's list, expecting n rows.
        return TestApp.shownList(a, R.id.coupon_content_llt, R.id.listview, n);
    }

    /** Taps 兑换, enters the code, taps OK; answers the dialog that then shows the result. */
    private static Dialog redeem(CouponActivity screen, String code) {
        screen.findViewById(R.id.action_bar_convert).performClick();
        // Once the button is tapped, the input dialog is the newest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("请输入兑换码", TestApp.text(input.getWindow().getDecorView(), R.id.dialog_title));
        ((EditText) input.findViewById(R.id.dialog_edittext)).setText(code);
        input.findViewById(R.id.dialog_ok).performClick();
        // After OK, the newest dialog is the result dialog, not the input one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void redeemAsksForACodeAndAGoodOneShowsSuccessAndReloadsTheUsableTab() {
        CouponActivity screen = open("13900000941");
        // A new user starts with no coupons.
        shown(screen, 0);
        screen.findViewById(R.id.action_bar_convert).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // OK with nothing typed shows a toast and keeps the dialog open.
        input.findViewById(R.id.dialog_ok).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        // Closed by hand so the next redeem starts with a fresh dialog.
        input.dismiss();

        // The success dialog must carry this message, and the usable tab then reloads and lists
        // the new coupon.
        TestApp.waitForSweet(redeem(screen, "YL2016NEW"), "添加优惠券成功!");
        View row = shown(screen, 1).getChildAt(0);
        // The values are what the server holds for this code, joined with | by TestApp.text.
        assertEquals("¥ 50|新人礼券|2099-12-31", TestApp.text(row, R.id.item_coupon_gold_tv, R.id.item_coupon_text_tv, R.id.item_coupon_time_tv));
        // The expired stamp stays hidden for a valid coupon.
        assertEquals(View.GONE, row.findViewById(R.id.item_coupon_ygq_img).getVisibility());
    }

    @Test
    public void anAlreadyRedeemedCodeGetsTheErrorDialog() {
        CouponActivity screen = open("13900000942", "YL2016VIP");
        // The code was already redeemed in open, so entering it again must fail.
        TestApp.waitForSweet(redeem(screen, "YL2016VIP"), "兑换码不存在或已被兑换");
        // The list still holds the one coupon redeemed in open.
        shown(screen, 1);
    }

    @Test
    public void anExpiredCouponShowsGreyedWithTheStampUnderTheSecondTab() {
        CouponActivity screen = open("13900000943", "YL2015OLD");
        // Nothing is usable on the first tab.
        shown(screen, 0);
        screen.findViewById(R.id.coupon_tab_rb2).performClick();
        View row = shown(screen, 1).getChildAt(0);
        assertEquals("过期礼券", TestApp.text(row, R.id.item_coupon_text_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_coupon_ygq_img).getVisibility());
        // Expired rows grey their date text to #dedede.
        assertEquals(Color.parseColor("#dedede"), ((TextView) row.findViewById(R.id.item_coupon_time_tv)).getCurrentTextColor());
        // Once selected, the second tab's underline uses the record_tab_bottom image.
        assertEquals(R.mipmap.record_tab_bottom, shadowOf(screen.findViewById(R.id.coupon_tab_view2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aRowReusedFromAnExpiredCouponShowsAValidOneAsAFreshRowDoes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<com.solvatra.youles.fragmentandcontral.beans.CouponBean.DataEntity> coupons = new java.util.ArrayList<>();
        for (String type : new String[]{"0", "1"}) {
            coupons.add(new com.solvatra.youles.fragmentandcontral.beans.CouponBean.DataEntity());
            coupons.get(coupons.size() - 1).setCoupon_type(type);
        }
        com.solvatra.youles.adapter.CouponOneAdapter adapter = new com.solvatra.youles.adapter.CouponOneAdapter(coupons, a);
        View fresh = adapter.getView(1, null, new ListView(a));
        // Row 0's view is handed back as convertView for row 1, and the result must match a
        // freshly built row 1.
        View reused = adapter.getView(1, adapter.getView(0, null, new ListView(a)), new ListView(a));
        assertEquals(View.GONE, reused.findViewById(R.id.item_coupon_ygq_img).getVisibility());
        // Both date fields must have the same colour as in the fresh row.
        for (int id : new int[]{R.id.item_coupon_time_tv, R.id.item_coupon_time_tv_}) {
            assertEquals(((TextView) fresh.findViewById(id)).getCurrentTextColor(), ((TextView) reused.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void selectListsTheUsableCouponsAndAnswersTheOneTapped() {
        String phone = "13900000944";
        TestApp.login(phone);
        TestApp.call(cb -> ProtocolService.getCouponCode(phone, "YL2015OLD", cb));
        // Keeps the usable coupon's id to match against the answer; the expired coupon must not be
        // listed.
        String id = TestApp.call(cb -> ProtocolService.getCouponCode(phone, "YL2016MOM", cb)).getJSONObject("data").getString("coupon_id");
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.listview);
        // The adapter is set only once the server answers, so the test waits for it.
        TestApp.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // 10001 is the result code sent back with the coupon's id, name and price.
        assertEquals(10001, shadowOf(select).getResultCode());
        assertEquals(id + "|妈妈礼券|500", TestApp.extras(shadowOf(select).getResultIntent(), "coupon_id", "coupon_name", "coupon_price"));
        assertTrue(select.isFinishing());
    }
}
