/*
 * Tests the balance screen and its records list against the shared server, and then the records
 * adapter on its own. The first test places an order through ProtocolService.startPay, so the
 * server has one movement to list. It then checks that the screen shows the balance passed in its
 * intent, replaces it with the server's balance once resumed, lists the top-up packages, and opens
 * BalancePayActivity and MyBalanceRecordActivity. The second test builds BalanceRecordAllAdapter
 * rows directly to check which sign each status gets.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solvatra.youles.activity.meactivity.MyBalanceActivity;
import com.solvatra.youles.activity.meactivity.MyBalanceRecordActivity;
import com.solvatra.youles.activity.menuactivity.BalancePayActivity;
import com.solvatra.youles.activity.meactivity.bean.MyBalanceRecordBean;
import com.solvatra.youles.adapter.BalanceRecordAllAdapter;
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** My balance: MyBalanceActivity and MyBalanceRecordActivity. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    static {
        // Touches the shared SERVER once when the class loads, ahead of any test method.
        TestApp.SERVER.port();
    }

    @Test
    public void showsTheGivenBalanceThenTheServersWithThePackagesAndTheRecords() {
        String phone = "13900000931";
        TestApp.login(phone);
        // Creates the order that later appears as the only record; the order id from the reply is
        // checked in the record text.
        JSONObject paid = TestApp.call(cb -> ProtocolService.startPay("", "0", phone, phone, "深圳市 南山区", "2030-01-01 10:00", "", "1",
                "王秀兰", "王秀兰", "", "孕期厨娘", "2800", "", "1", "0", "1", cb, 0, "", "", "0")).getJSONObject("data");

        // Only create() runs here, so the balance "5" from the intent extra (its key spelled as it
        // stands) shows before any server reply.
        ActivityController<MyBalanceActivity> controller = Robolectric.buildActivity(MyBalanceActivity.class,
                new Intent().putExtra("user_blanace", "5")).create();
        MyBalanceActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertEquals("￥5", TestApp.text(root, R.id.mybalance_balance_tv));
        // Resuming starts the load; this new user's balance on the server is 0, which replaces the
        // passed value.
        controller.start().resume().visible();
        TestApp.waitFor(() -> TestApp.text(root, R.id.mybalance_balance_tv).equals("￥0"));

        ListView packages = screen.findViewById(R.id.listview);
        // Waits for four package rows; the third one, index 2, is the 5000 top-up.
        TestApp.waitFor(() -> packages.getChildCount() == 4);
        assertEquals("充5000,送400", TestApp.text(packages.getChildAt(2), R.id.item_viphome_text_tv));
        shadowOf(packages).performItemClick(2);
        // The tapped package reaches the pay screen as a serializable VipHomeBens.DataEntity.
        Intent pay = TestApp.next(screen, BalancePayActivity.class);
        assertEquals("5000", ((VipHomeBens.DataEntity) pay.getSerializableExtra("vip")).getRech_money());

        screen.findViewById(R.id.mybalance_change_btn).performClick();
        // Builds the records screen from the intent the balance screen just started.
        Activity records = Robolectric.buildActivity(MyBalanceRecordActivity.class, TestApp.next(screen, MyBalanceRecordActivity.class)).setup().get();
        ListView moves = records.findViewById(R.id.balancerecord_all_listview);
        TestApp.waitFor(() -> moves.getChildCount() == 1);
        assertEquals("订单" + paid.getString("pay_rec_orderid") + " 孕期厨娘", TestApp.text(moves.getChildAt(0), R.id.balancerecord_content_tv));
        // The minus sign marks a movement whose status is not "0", and this order moved no money.
        assertEquals("-0元", TestApp.text(moves.getChildAt(0), R.id.balancerecord_gold_tv));
    }

    @Test
    public void aMovementOfStatusZeroShowsPlusAnyOtherMinus() {
        // A bare Activity only supplies a context for inflating rows.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MyBalanceRecordBean.DataEntity> moves = new ArrayList<>();
        for (String status : new String[]{"0", "1"}) {
            MyBalanceRecordBean.DataEntity m = new MyBalanceRecordBean.DataEntity();
            m.setCon_rec_status(status);
            m.setCon_rec_money("12.5");
            m.setCon_rec_uptime("2016-03-24 10:00:00");
            moves.add(m);
        }
        BalanceRecordAllAdapter adapter = new BalanceRecordAllAdapter(moves, a);
        // Status "0" puts a plus before the amount and 元 after it; TestApp.text joins the texts of
        // several ids with |.
        View row = adapter.getView(0, null, new ListView(a));
        assertEquals("+12.5元|2016-03-24 10:00:00", TestApp.text(row, R.id.balancerecord_gold_tv, R.id.balancerecord_time_tv));
        // Passing the first row back as convertView checks that a reused row switches to the minus
        // sign for status "1".
        assertEquals("-12.5元", TestApp.text(adapter.getView(1, row, new ListView(a)), R.id.balancerecord_gold_tv));
    }
}
