/*
 * Checks MainActivity's VIP tab against the recharge packages from SERVER, and checks how
 * VipHomeAdapter picks each row's backgrounds. The first test reads a listed row and taps it
 * logged out and then logged in, to see which activity starts and which package it receives. The
 * second test feeds the adapter two packages and checks that rech_color, not the row position,
 * picks the drawables.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.BalancePayActivity;
import com.solvatra.youles.adapter.VipHomeAdapter;
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** VIP tab: FragmentVip and VipHomeAdapter. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    static {
        // Touching SERVER runs TestApp's static initializer, so the server is up before
        // MainActivity loads its packages.
        TestApp.SERVER.port();
    }

    @Test
    public void vipTabListsThePackagesAndATapOpensLoginWhenLoggedOutElseThePayScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_vip_rb).performClick();
        // The null check covers the time before the VIP tab's view exists; four children mean all
        // the packages are laid out.
        TestApp.waitFor(() -> main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getChildCount() == 4);
        ListView list = main.findViewById(R.id.listview);
        View row = list.getChildAt(1);
        assertEquals("3000|充3000,送200", TestApp.text(row, R.id.item_viphome_gold_tv, R.id.item_viphome_text_tv));

        shadowOf(list).performItemClick(1);
        TestApp.next(main, LoginActivity.class);

        // Once login has saved a phone, the same tap goes to BalancePayActivity and passes the
        // tapped package as the "vip" extra.
        TestApp.login("13900000911");
        shadowOf(list).performItemClick(1);
        VipHomeBens.DataEntity chosen = (VipHomeBens.DataEntity) TestApp.next(main, BalancePayActivity.class).getSerializableExtra("vip");
        assertEquals("3000 200", chosen.getRech_money() + " " + chosen.getRech_coupon());
    }

    @Test
    public void rowColoursFollowRechColorNotThePosition() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<VipHomeBens.DataEntity> packages = new ArrayList<>();
        // Colour "3" comes first and "0" second, so position 0 must show the bg4 drawables and
        // position 1 the bg1 ones.
        for (String colour : new String[]{"3", "0"}) {
            VipHomeBens.DataEntity p = new VipHomeBens.DataEntity();
            p.setRech_money("1");
            p.setRech_coupon("0");
            p.setRech_color(colour);
            packages.add(p);
        }
        VipHomeAdapter adapter = new VipHomeAdapter(packages, a);
        int[][] expected = {{R.mipmap.item_vip_bg4_1, R.mipmap.item_vip_bg4_2}, {R.mipmap.item_vip_bg1_1, R.mipmap.item_vip_bg1_2}};
        View row = null;
        for (int i = 0; i < 2; i++) {
            // Passing the first row back as convertView checks that a recycled row gets its
            // backgrounds set again for the new package.
            row = adapter.getView(i, row, new ListView(a));
            assertEquals(expected[i][0], shadowOf(row.findViewById(R.id.item_viphome_bg_1).getBackground()).getCreatedFromResId());
            assertEquals(expected[i][1], shadowOf(((ImageView) row.findViewById(R.id.item_viphome_bg_2)).getDrawable()).getCreatedFromResId());
        }
    }
}
