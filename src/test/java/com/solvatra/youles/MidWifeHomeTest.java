/*
 * Robolectric tests of the midwife detail screen. Each test opens MidWifeHomeActivity with a
 * midwife id and menu type "2", then reads its views and the intent it starts next. One test signs
 * in first and the other does not. Most expected values are joined with "|", so one assertion
 * covers several views.
 */
package com.solvatra.youles;

import static com.solvatra.youles.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.activity.midwife.MidWifeHomeActivity;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Midwife page: MidWifeHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MidWifeHomeTest {

    static {
        // Touches the shared test server once, when the class loads and before any test runs.
        SERVER.port();
    }

    /**
     * The selected city is saved before setup() runs the activity's creation, so it is already
     * stored when the page starts.
     */
    private static Activity open(String id) {
        save("city_select", "深圳市");
        return Robolectric.buildActivity(MidWifeHomeActivity.class, new Intent().putExtra("mid_wife_id", id).putExtra("menu_type", "2")).setup().get();
    }

    /**
     * Joins the text of each child that is currently shown, each followed by one space. Three
     * visible tags give "A B C ", which is why the expected strings at the assertion below have a
     * space before "|". Every child must be a TextView or the cast fails.
     */
    private static String shown(Activity page, int group) {
        ViewGroup tags = page.findViewById(group);
        String s = "";
        for (int i = 0; i < tags.getChildCount(); i++) if (tags.getChildAt(i).isShown()) s += ((TextView) tags.getChildAt(i)).getText() + " ";
        return s;
    }

    @Test
    public void pageShowsTheMidwifeAndBooksAService() {
        login("13900000806");
        Activity page = open("1");
        shows(page, R.id.midwife_nickname_tv, "王秀兰");
        // The served count comes from the same detail call the page makes, so the expected text
        // follows the server instead of fixing a number.
        String served = call(cb -> ProtocolService.midwifeListAndDetailed("1", "深圳市", "", cb)).getJSONObject("data").getString("midwife_serv_num");
        assertEquals("王秀兰|38岁|广东人|服务" + served + "次|极好|优秀|热情", text(page, R.id.midwife_nickname_tv, R.id.midwife_age_tv,
                R.id.midwife_place_tv, R.id.midwife_count_tv, R.id.midwife_mark1_tv, R.id.midwife_mark2_tv, R.id.midwife_mark3_tv));
        // getCreatedFromResId tells which mipmap resource the grade image was built from.
        assertEquals(R.mipmap.grade_1, shadowOf(((ImageView) page.findViewById(R.id.midwife_grade_img)).getDrawable()).getCreatedFromResId());
        assertEquals("身份验证 证件备案 官方培训 |产后修复 月子餐 ", shown(page, R.id.midwife_skill_layout) + "|" + shown(page, R.id.midwife_skillcontent_flw));
        ViewGroup comments = page.findViewById(R.id.midwife_comment_liearlayout);
        // Before "more" is tapped, only the first comment row is visible and the second is hidden.
        assertEquals("139****5678|false", text(comments.getChildAt(0), R.id.comment_phone_tv) + "|" + comments.getChildAt(1).isShown());
        click(page, R.id.midwife_more_imb);
        // After the tap, the second comment row is shown and the row holding the "more" button is
        // hidden.
        assertEquals("137****4321|true|false", text(comments.getChildAt(1), R.id.comment_phone_tv) + "|" + comments.getChildAt(1).isShown()
                + "|" + ((View) page.findViewById(R.id.midwife_more_imb).getParent()).isShown());
        tapRow(page.findViewById(R.id.midwife_serve_gridview), 0);
        // Tapping the first service starts the payment screen with the midwife, id, service type
        // and price, and finishes this page.
        assertEquals("王秀兰|1|孕期厨娘|2800|true", extras(next(page, YDPayActivity.class), "midwife_name", "midwife_id", "server_type", "server_price") + "|" + page.isFinishing());
    }

    @Test
    public void loggedOutAServiceOpensLogin() {
        // No login happens in this test, so tapping a service is expected to lead to the login
        // screen instead of payment.
        Activity page = open("2");
        tapRow(page.findViewById(R.id.midwife_serve_gridview), 1);
        next(page, LoginActivity.class);
    }
}
