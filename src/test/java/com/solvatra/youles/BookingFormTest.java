/*
 * Tests the booking form, which is opened with a "menu_type" extra. It checks the title for each
 * type, the login gate when logged out, and the checks run before submit. Dates are set with
 * pickDate on the popup that a field opens. A valid submit starts BaseMenuServeActivity with a
 * YYServerData holding the booking and finishes the form. With no stored address the address field
 * opens CommonCityActivity, and with one stored it opens MyLocationActivity, whose answer fills
 * the field.
 */
package com.solvatra.youles;

import static com.solvatra.youles.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.meactivity.MyLocationActivity;
import com.solvatra.youles.activity.menuactivity.*;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Booking form: BaseMenuYYActivity and the date popup. */
@RunWith(RobolectricTestRunner.class)
public class BookingFormTest {

    static {
        // Touches the shared SERVER once when the class loads, ahead of any test method.
        SERVER.port();
    }

    /**
     * Builds and shows the form for one service type; the type decides the title.
     */
    private static Activity open(String type) {
        return Robolectric.buildActivity(BaseMenuYYActivity.class, new Intent().putExtra("menu_type", type)).setup().get();
    }

    /**
     * A refused submit must show the incomplete-information toast, and next with null then checks
     * that no screen followed.
     */
    private static void submitRefused(Activity form) {
        click(form, R.id.onemenu_sumbit);
        assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());
        next(form, null);
    }

    @Test
    public void bookingWithPickedTimesOpensTheServiceMenuWithTheBooking() {
        login("13900000801");
        save("my_location", "南山区");
        Activity form = open("3");
        click(form, R.id.onemenu_input_a);
        // Wheel positions traced from the expected text: one year ahead, month index 2 (March),
        // day 5, and time index 21, which in half-hour steps from 10:00 gives 20:30.
        pickDate(1, 2, 5, 21);
        click(form, R.id.onemenu_input_b);
        // Sets the end time to month index 3 (April), day 1 and time index 1, which gives 10:30.
        pickDate(1, 3, 1, 1);
        ((EditText) form.findViewById(R.id.onemenu_input_remark)).setText("双胞胎");
        click(form, R.id.onemenu_sumbit);
        Intent menu = next(form, BaseMenuServeActivity.class);
        YYServerData yy = (YYServerData) menu.getSerializableExtra("yy");
        // The first wheel index 1 means one year after the current one.
        int y = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals("3|true|" + y + "-03-05 20:30|" + y + "-04-01 10:30|南山区|13900000801|双胞胎", extras(menu, "menu_type", "is_yy")
                + "|" + yy.getYy_time() + "|" + yy.getYy_outTime() + "|" + yy.getYy_location() + "|" + yy.getYy_phone() + "|" + yy.getYy_remark());
        // A valid submit also closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void dayThirtyOneThenAThirtyDayMonthKeepsThatMonth() {
        login("13900000803");
        Activity form = open("3");
        click(form, R.id.onemenu_input_a);
        pickDate(1, 0, 1, 0);
        // Choosing day 31 in January and then switching to April clamps the day to 30, April's
        // last day, instead of rolling into May.
        pickDate(1, 3, 31, 0); // the same wheels again: 31 January, then April
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-04-30 10:00", text(form, R.id.onemenu_input_a));
    }

    @Test
    public void titleFollowsTheTypeAndLoggedOutEveryFieldOpensLogin() {
        String[] titles = {"2", "预约孕期厨娘", "3", "预约月子服务", "4", "预约育婴服务", "13", "预约月子导师", "14", "预约小月子"};
        // The array holds pairs of type and expected title, so the loop steps by two.
        for (int i = 0; i < titles.length; i += 2) assertEquals(titles[i + 1], text(open(titles[i]), R.id.action_bar_title_tv));
        Activity form = open("2");
        // Logged out, the contact field shows a login prompt instead of a phone number.
        assertEquals("请先登录", text(form, R.id.onemenu_input_man));
        // Each of these fields and the submit button must open LoginActivity instead of doing its
        // own work.
        for (int id : new int[]{R.id.onemenu_input_man, R.id.onemenu_input_a, R.id.onemenu_input_b, R.id.onemenu_input_c, R.id.onemenu_sumbit}) {
            click(form, id);
            next(form, LoginActivity.class);
        }
    }

    @Test
    public void submitNeedsAMobilePhoneAFutureTimeAndAnAddress() {
        login("13900000802");
        Activity form = open("4");
        // With no stored address, the address field opens the address form.
        click(form, R.id.onemenu_input_c);
        next(form, CommonCityActivity.class);
        click(form, R.id.onemenu_input_a);
        // The date is valid but there is still no address, so the submit is refused.
        pickDate(1, 0, 1, 0);
        submitRefused(form);

        save("my_location", "福田区");
        click(form, R.id.onemenu_input_c);
        next(form, MyLocationActivity.class);
        // Tapping the stored address in MyLocationActivity answers the form with that address.
        answer(form, MyLocationActivity.class, w -> click(w, R.id.mylocation_content_tv));
        assertEquals("福田区", text(form, R.id.onemenu_input_c));

        ((EditText) form.findViewById(R.id.onemenu_input_man)).setText("1390000080");
        // A ten-digit number is one digit short of a mobile number, so the submit is refused.
        submitRefused(form);
        ((EditText) form.findViewById(R.id.onemenu_input_man)).setText("13900000802");
        click(form, R.id.onemenu_input_a);
        // Year index 0 is the current year, and 1 January at 10:00 of it lands before now, so the
        // field shows the wrong-date text and a warning toast.
        pickDate(0, 0, 1, 0);
        assertEquals("请选择正确日期|请注意您选择的日期将无法服务哟", text(form, R.id.onemenu_input_a) + "|" + ShadowToast.getTextOfLatestToast());
        submitRefused(form);
    }
}
