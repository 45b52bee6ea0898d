/*
 * Robolectric tests of the records tab in MainActivity and of RecordAllAdapter. Orders are created
 * on the test server through startPay and cancelled or deleted through its calls. The tests then
 * check each tab's rows, the state text and the two buttons of each row, and what those buttons
 * do. status() reads an order back from the server to confirm cancel and delete.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.adapter.RecordAllAdapter;
import com.solvatra.youles.fragmentandcontral.beans.AgianYDPayBean;
import com.solvatra.youles.fragmentandcontral.beans.RecordAllBeans;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Records tab: FragmentRecord, its three lists and RecordAllAdapter's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RecordTest {

    static {
        // Touches the shared test server before any test in the class runs.
        TestApp.SERVER.port();
    }

    /**
     * The state text and the two buttons of a row, read together by TestApp.text.
     */
    private static final int[] ROW = {R.id.item_record_state_tv, R.id.item_record_delet_btn, R.id.item_record_agin_btn};

    /** Books 金牌月嫂 with 张丽华: pending, or when fromBalance paid 0 of it (in progress). */
    private static String order(String phone, boolean fromBalance) {
        // The channel order leaves the order pending. With fromBalance the order is paid with 0
        // from the balance and becomes in progress. The two answers carry the order id under
        // different keys.
        JSONObject r = TestApp.call(cb -> ProtocolService.startPay("alipay", "0", phone, phone, "深圳市 南山区", "2030-01-01 10:00",
                "2030-01-02", "3", "张丽华", "张丽华", "", "金牌月嫂", "8800", "", "1", "0", "2", cb, fromBalance ? 0 : 1, "", "", "0"));
        return r.getJSONObject(fromBalance ? "data" : "metadata").getString("pay_rec_orderid");
    }

    private static String status(String orderId) {
        JSONObject r = TestApp.call(cb -> ProtocolService.againlOrder(orderId, cb));
        // A null status means the server no longer returns the order, which happens after
        // deletion.
        return r.getIntValue("message") == 1 ? r.getJSONObject("data").getString("pay_rec_status") : null;
    }

    private static MainActivity recordTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_record_rb).performClick();
        return main;
    }

    /**
     * Returns the records list once it shows n rows.
     */
    private static ListView shown(Activity a, int n) {
        return TestApp.shownList(a, R.id.record_content_llt, R.id.record_all_listview, n);
    }

    /** Checks the question of the dialog shown, confirms it, and answers the dialog. */
    private static SweetAlertDialog confirm(String question) {
        // The latest dialog must be the confirm question before its button is pressed.
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestApp.waitForSweet(d, question);
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return d;
    }

    @Test
    public void tabsListTheOrdersOfTheirStateAndCancelAsksThenReloads() {
        String phone = "13900000901";
        TestApp.login(phone);
        String pending = order(phone, false);
        order(phone, true);
        MainActivity main = recordTab();

        // The first tab lists both orders, with the pending one first.
        View row = shown(main, 2).getChildAt(0);
        assertEquals("张丽华|金牌月嫂1次|￥8800|2030-01-01 10:00|深圳市 南山区|待付款|取消订单|去支付", TestApp.text(row, R.id.item_record_midwife_name,
                R.id.item_record_title_tv, R.id.item_record_price_tv, R.id.item_record_time_tv, R.id.item_record_location_tv) + "|" + TestApp.text(row, ROW));
        // The in-progress tab lists only the balance-paid order, whose second button pays the
        // remainder.
        main.findViewById(R.id.record_tab_rb3).performClick();
        assertEquals("进行中|取消订单|支付尾款", TestApp.text(shown(main, 1).getChildAt(0), ROW));

        main.findViewById(R.id.record_tab_rb2).performClick();
        // The selected tab gets the "ok" text colour and the underline mipmap. The other tab keeps
        // a plain colour background.
        int ok = main.getResources().getColor(R.color.tab_bottom_text_color_ok);
        assertEquals(ok, ((RadioButton) main.findViewById(R.id.record_tab_rb2)).getCurrentTextColor());
        assertTrue(((RadioButton) main.findViewById(R.id.record_tab_rb1)).getCurrentTextColor() != ok);
        assertEquals(R.mipmap.record_tab_bottom, shadowOf(main.findViewById(R.id.record_tab_view2).getBackground()).getCreatedFromResId());
        assertTrue(main.findViewById(R.id.record_tab_view1).getBackground() instanceof ColorDrawable);
        // Cancelling asks, then shows the result dialog and reloads. The pending tab ends empty
        // and the server reports status "5".
        shown(main, 1).getChildAt(0).findViewById(R.id.item_record_delet_btn).performClick();
        TestApp.waitForSweet(confirm("确认要取消该订单吗？"), "如已付款,请联系客服");
        assertEquals(View.VISIBLE, shown(main, 0).getEmptyView().getVisibility());
        assertEquals("5", status(pending));
    }

    @Test
    public void payButtonsOpenThePaymentOfTheOrderRebookStartsAfreshAndDeleteRemoves() {
        String phone = "13900000902";
        TestApp.login(phone);
        String pending = order(phone, false);
        String doing = order(phone, true);
        String cancelled = order(phone, false);
        // The third order is cancelled on the server before the tab opens, so the list shows three
        // states.
        TestApp.call(cb -> ProtocolService.cancelAndDelectOrder(0, phone, cancelled, cb));
        MainActivity main = recordTab();
        ListView all = shown(main, 3);

        String[] ids = {pending, doing, cancelled};
        // Pending opens "orderpay" and in progress opens "fianlpay". A cancelled order is rebooked
        // with no order type and no order id. In every case again_pay still carries that order.
        String[] expected = {"true|orderpay|" + pending, "true|fianlpay|" + doing, "true||null"};
        for (int i = 0; i < 3; i++) {
            all.getChildAt(i).findViewById(R.id.item_record_agin_btn).performClick();
            // The button fetches the order first, so the test waits for the started intent.
            TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent pay = TestApp.next(main, YDPayActivity.class);
            assertEquals(expected[i], TestApp.extras(pay, "is_again", "order_type", "order_id"));
            assertEquals(ids[i], ((AgianYDPayBean.DataEntity) pay.getSerializableExtra("again_pay")).getPay_rec_orderid());
        }

        assertEquals("已取消|删除订单|再次预约", TestApp.text(all.getChildAt(2), ROW));
        all.getChildAt(2).findViewById(R.id.item_record_delet_btn).performClick();
        // Deleting confirms, reloads to two rows, and the server no longer knows the order.
        TestApp.waitForSweet(confirm("确认要删除该订单吗？"), "您的操作已完成");
        shown(main, 2);
        assertNull(status(cancelled));
    }

    @Test
    public void recordsViewBuiltAgainShowsTheOrdersAgain() {
        String phone = "13900000904";
        TestApp.login(phone);
        order(phone, false);
        MainActivity main = recordTab();
        shown(main, 1);
        // The record fragment's view is rebuilt, and the list must fill again from the server.
        TestApp.rebuildView(main, main.getSupportFragmentManager().findFragmentById(R.id.content_linear));
        assertEquals("待付款|取消订单|去支付", TestApp.text(shown(main, 1).getChildAt(0), ROW));
    }

    @Test
    public void aFilledRecordCanBeSerialized() throws Exception {
        RecordAllBeans beans = new RecordAllBeans();
        beans.setData(new ArrayList<>(java.util.List.of(new RecordAllBeans.DataEntity())));
        // Writing to an ObjectOutputStream throws unless the bean and its entries are
        // serializable.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(beans);
    }

    @Test
    public void otherStatesShowTheirButtonsContactAsksToCallAndAFailedDeleteSaysSoWithoutReload() {
        TestApp.login("13900000903");
        // A bare activity hosts the adapter directly. Statuses "2" and "4" give the in-progress
        // and completed rows, with ids the server has no orders for.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<RecordAllBeans.DataEntity> orders = new ArrayList<>();
        for (String s : new String[]{"2", "4"}) {
            RecordAllBeans.DataEntity o = new RecordAllBeans.DataEntity();
            o.setPay_rec_status(s);
            o.setPay_rec_orderid("999" + s);
            orders.add(o);
        }
        // A one-element array lets the lambda count reloads.
        int[] reloads = {0};
        RecordAllAdapter adapter = new RecordAllAdapter(orders, a, () -> reloads[0]++);

        View row = adapter.getView(0, null, new ListView(a));
        assertEquals("进行中|取消订单|联系TA", TestApp.text(row, ROW));
        row.findViewById(R.id.item_record_agin_btn).performClick();
        assertEquals("联系TA 请拨打客服电话", ShadowToast.getTextOfLatestToast());

        // The first row is passed back as convertView, so the same view must be rebound for the
        // second order.
        row = adapter.getView(1, row, new ListView(a));
        assertEquals("已完成|删除订单|再次预约", TestApp.text(row, ROW));
        row.findViewById(R.id.item_record_delet_btn).performClick();
        // Deleting an order the server does not have shows the error dialog and a toast, and
        // triggers no reload.
        TestApp.waitForSweet(confirm("确认要删除该订单吗？"), "您到操作出现问题了，请稍后再试");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reloads[0]);

        // Here the request itself fails, and the same error dialog appears, again without a
        // reload.
        TestApp.SERVER.failNext(1);
        row.findViewById(R.id.item_record_delet_btn).performClick();
        TestApp.waitForSweet(confirm("确认要删除该订单吗？"), "您到操作出现问题了，请稍后再试");
        assertEquals(0, reloads[0]);
    }
}
