/*
 * Robolectric tests of YDPayActivity, the booking payment screen, against the test server. open()
 * signs in, stores a location and checks that the balance view matches the server. The tests then
 * pick options, submit, and read the result dialog, the charge sent to PaymentActivity or the
 * server's balance and orders. Together they cover deposit then final payment from the balance, a
 * channel payment, the submit checks, coupons, and a retried balance payment.
 */
package com.solvatra.youles;

import static com.solvatra.youles.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.*;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.*;
import com.pingplusplus.android.PaymentActivity;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.meactivity.*;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.activity.midwife.MidWifeListViewActivity;
import com.solvatra.youles.adapter.MidWifeListView2Adapter;
import com.solvatra.youles.fragmentandcontral.beans.AgianYDPayBean;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Booking payment: YDPayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayBookingTest {

    static {
        SERVER.port();
    }

    /**
     * PAID is the dialog text after a successful balance payment.
     */
    private static final String PAID = "您使用余额支付订单成功,可在记录里查看!";
    /**
     * Base booking: one midwife and a service priced 2800, with the price as an int extra.
     */
    private static final Intent COOK = new Intent().putExtra("midwife_name", "王秀兰").putExtra("midwife_id", "1")
            .putExtra("server_type", "孕期厨娘").putExtra("server_price", 2800);

    /**
     * Reads the account balance straight from the server, so payments can be checked as
     * differences.
     */
    private static int money(String phone) {
        return call(cb -> ProtocolService.userMessage(phone, cb)).getJSONObject("data").getIntValue("m_user_money");
    }

    private static Activity open(String phone, String location, Intent intent) {
        login(phone);
        save("my_location", location);
        // The intent is copied so the shared COOK intent is never changed by a test.
        Activity pay = Robolectric.buildActivity(YDPayActivity.class, new Intent(intent)).setup().get();
        // Checking the balance view against the server figure ties each opened page to the
        // signed-in account.
        shows(pay, R.id.ydpay_pay_mybalance_tv, money(phone) + "元");
        return pay;
    }

    private static void check(Activity a, int id, boolean on) {
        ((CheckBox) a.findViewById(id)).setChecked(on);
    }

    /**
     * Opens the time picker and picks a date. As the checks below show, year argument 0 is still
     * refused as a booking time and 1 is accepted.
     */
    private static void pickTime(Activity pay, int year) {
        click(pay, R.id.ydpay_relative_4);
        pickDate(year, 0, 1, 0);
    }

    private static void refused(Activity pay, String toast) {
        click(pay, R.id.ydpay_sumbit_ibtn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the latest dialog is a SweetAlertDialog whose content text has been set, since
     * the payment answer arrives asynchronously.
     */
    private static String dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText() != null);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /**
     * Lets the helper run the started PaymentActivity and returns the charge JSON the pay screen
     * passed to it.
     */
    private static JSONObject charge(Activity pay) {
        String sent = answer(pay, PaymentActivity.class, p -> { }).getIntent().getStringExtra(PaymentActivity.EXTRA_CHARGE);
        return JSON.parseObject(sent);
    }

    @Test
    public void depositFromTheBalanceThenTheFinalPaymentOfThatOrder() {
        String phone = "13800138000";
        int before = money(phone);
        Activity pay = open(phone, "南山区", COOK);
        assertEquals("孕期厨娘|孕期厨娘|¥ 2800|南山区|王秀兰|2800 元", text(pay, R.id.ydpay_title_tv, R.id.ydpay_type_tv,
                R.id.ydpay_paytype_golds, R.id.ydpay_location_tv, R.id.ydpay_midwife_tv, R.id.ydpay_all_tv));
        // Option 1 with the balance row (relative_11) pays a deposit. The balance falls by 2000
        // here and by 800 more for the final payment, 2800 in all.
        pickTime(pay, 1);
        check(pay, R.id.ydpay_paytype_1_cb, true);
        click(pay, R.id.ydpay_relative_11, R.id.ydpay_sumbit_ibtn);
        assertEquals(PAID, dialog());
        assertEquals(before - 2000, money(phone));
        JSONArray orders = call(cb -> ProtocolService.getRecord(phone, "3", cb)).getJSONArray("data");
        // The newest order is taken as the last entry of the type "3" records.
        JSONObject order = orders.getJSONObject(orders.size() - 1);

        String id = order.getString("pay_rec_orderid");
        // The reorder answer is parsed into AgianYDPayBean. Its data, with is_again, the order id
        // and order type "fianlpay", opens the page for the final payment.
        AgianYDPayBean bean = JSON.parseObject(call(cb -> ProtocolService.againlOrder(id, cb)).toJSONString(), AgianYDPayBean.class);
        Activity last = open(phone, "福田区", new Intent().putExtra("is_again", true).putExtra("order_id", id)
                .putExtra("order_type", "fianlpay").putExtra("again_pay", bean.getData()));
        // The final-payment page shows the order's own time and location. It shows 南山区 even though
        // 福田区 was saved before opening.
        assertEquals("尾款金额|800 元|" + order.getString("pay_rec_time") + "|王秀兰|南山区", text(last, R.id.ydpay_paytype_1_,
                R.id.ydpay_all_tv, R.id.ydpay_selecttime_tv, R.id.ydpay_midwife_tv, R.id.ydpay_location_tv));
        // On a final payment, the location, time and midwife rows refuse changes and show the same
        // toast.
        for (int v : new int[]{R.id.ydpay_relative_3, R.id.ydpay_relative_4, R.id.ydpay_relative_5}) {
            click(last, v);
            assertEquals("无法修改内容", ShadowToast.getTextOfLatestToast());
        }
        click(last, R.id.ydpay_relative_11, R.id.ydpay_sumbit_ibtn);
        assertEquals(PAID, dialog());
        assertEquals(before - 2800, money(phone));
    }

    @Test
    public void channelPaymentGoesThroughThePaymentScreenWhichAnswersUnpaid() {
        Activity pay = open("13900000807", "南山区", COOK);
        pickTime(pay, 1);
        // relative_12 chooses the Alipay channel. No payment answer is primed, so the result
        // dialog reports failure. The charge amount is the price in cents: 2800 × 100 = 280000.
        click(pay, R.id.ydpay_relative_12, R.id.ydpay_sumbit_ibtn);
        JSONObject sent = charge(pay);
        assertEquals("alipay|280000|订单支付失败,可在记录里进行查看!", sent.getString("channel") + "|" + sent.getString("amount") + "|" + dialog());
    }

    @Test
    public void submitChecksPhoneAddressTimeMidwifePriceAndPaymentInOrder() {
        // No saved location and no midwife, with price 8800, so each submit below stops at the
        // next missing item.
        Activity pay = open("13900000808", "", new Intent().putExtra("server_type", "金牌月嫂").putExtra("server_price", 8800));
        EditText phone = pay.findViewById(R.id.ydpay_phone_tv);
        // A 10-digit phone is refused like an empty one.
        phone.setText("1390000080");
        refused(pay, "请填写预约手机号码");
        phone.setText("13900000808");
        refused(pay, "请填写预约地址");
        // With no saved location, the address row opens city selection. Once a location is saved,
        // it opens MyLocationActivity instead, whose tapped entry fills the field.
        click(pay, R.id.ydpay_relative_3);
        next(pay, CommonCityActivity.class);
        save("my_location", "罗湖区");
        click(pay, R.id.ydpay_relative_3);
        answer(pay, MyLocationActivity.class, w -> click(w, R.id.mylocation_content_tv));
        refused(pay, "请填写预约时间");
        pickTime(pay, 0);
        refused(pay, "请填写预约时间");
        pickTime(pay, 1);
        refused(pay, "请选择您要预约的助产师");
        click(pay, R.id.ydpay_relative_5);
        answer(pay, MidWifeListViewActivity.class, m -> {
            ListView rows = m.findViewById(R.id.midwifelistlistview_wdlistview);
            waitFor(() -> rows.getAdapter() != null);
            // A drag from y 10 to 800 runs a pull on the list. The adapter must still be
            // MidWifeListView2Adapter afterwards.
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 800, 0));
            assertEquals(MidWifeListView2Adapter.class, rows.getAdapter().getClass());
            tapRow(rows, 1);
        });
        // 8 is View.GONE, so relative_ is hidden once the midwife is chosen.
        assertEquals("罗湖区|张丽华|8", text(pay, R.id.ydpay_location_tv, R.id.ydpay_midwife_tv) + "|" + pay.findViewById(R.id.ydpay_relative_).getVisibility());
        // With option 2 unchecked no amount is chosen, and the total shows 0.
        check(pay, R.id.ydpay_paytype_2_cb, false);
        assertEquals("0 元", text(pay, R.id.ydpay_all_tv));
        refused(pay, "请选择你需要需要服务的金额!");
        check(pay, R.id.ydpay_paytype_2_cb, true);
        refused(pay, "请选择一种支付方式进行支付");
        click(pay, R.id.ydpay_relative_11);
        refused(pay, "余额不足时请至少选择一种支付方式");
    }

    @Test
    public void theTotalIsTheChosenPriceLessTheCouponNeverBelowZero() {
        String phone = "13900000809";
        login(phone);
        // message 1 means the coupon code was accepted for this account.
        assertEquals(1, call(cb -> ProtocolService.getCouponCode(phone, "YL2016PAY", cb)).getIntValue("message"));
        Activity pay = open(phone, "南山区", COOK);
        click(pay, R.id.ydpay_relative_9);
        answer(pay, CouponSelectActivity.class, c -> tapRow(c.findViewById(R.id.listview), 0));
        // The coupon shows 2500 off, and 2800 − 2500 leaves a total of 300.
        assertEquals("¥ 2500|300 元", text(pay, R.id.ydpay_favorable_tv_, R.id.ydpay_all_tv));
        check(pay, R.id.ydpay_paytype_1_cb, true);
        // With option 1 checked the total is 0, not negative.
        assertEquals("0 元", text(pay, R.id.ydpay_all_tv));
        check(pay, R.id.ydpay_paytype_2_cb, true);
        pickTime(pay, 1);
        // relative_13 chooses WeChat. The charge sent is 300 × 100 = 30000 cents.
        click(pay, R.id.ydpay_relative_13, R.id.ydpay_sumbit_ibtn);
        PaymentActivity.answerNextPayment("success");
        JSONObject sent = charge(pay);
        assertEquals("wx|30000|订单支付成功,可在记录里查看!", sent.getString("channel") + "|" + sent.getString("amount") + "|" + dialog());
    }

    @Test
    public void editsSurviveARedrawAFailedBalancePaymentCanBeRetriedAndAFreeBookingIsPaidFromTheBalance() {
        String phone = "13800138000";
        login(phone);
        call(cb -> ProtocolService.getCouponCode(phone, "YL2016PAY", cb));
        // Starts from COOK plus an existing booking as "yy". The phone and remark typed next must
        // survive the trip to the coupon screen.
        Activity pay = open(phone, "南山区", new Intent(COOK).putExtra("yy", new YYServerData(true, "2030-03-05 10:00", "南山区", phone, "无", "2", "")));
        ((EditText) pay.findViewById(R.id.ydpay_phone_tv)).setText("13900000810");
        ((EditText) pay.findViewById(R.id.ydpay_remark_edt)).setText("双胞胎");
        click(pay, R.id.ydpay_relative_9);
        answer(pay, CouponSelectActivity.class, c -> tapRow(c.findViewById(R.id.listview), 0));
        check(pay, R.id.ydpay_paytype_1_cb, true);
        // After the coupon the total is 0, so the booking is paid from the balance alone.
        assertEquals("13900000810|双胞胎|0 元", text(pay, R.id.ydpay_phone_tv, R.id.ydpay_remark_edt, R.id.ydpay_all_tv));
        click(pay, R.id.ydpay_relative_11);
        // failNext(1) makes the next server request fail, so the first balance submit reports
        // failure.
        SERVER.failNext(1);
        click(pay, R.id.ydpay_sumbit_ibtn);
        waitFor(() -> "订单支付失败,可在记录里进行查看!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the submit button is clickable again, and the second submit succeeds.
        assertTrue(pay.findViewById(R.id.ydpay_sumbit_ibtn).isClickable());
        click(pay, R.id.ydpay_sumbit_ibtn);
        assertEquals(PAID, dialog());
    }
}
