/*
 * Robolectric tests of NurseServeActivity, the service-grade page. Each test builds the page from
 * intent extras for grade, name, price, day text, service type and a booking. The tests then check
 * the title and the images chosen for the grade, and the screen that submit opens: payment when
 * signed in, login when not.
 */
package com.solvatra.youles;

import static com.solvatra.youles.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.NurseServeActivity;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nanny or carer page: NurseServeActivity. */
@RunWith(RobolectricTestRunner.class)
public class NurseServeTest {

    static {
        SERVER.port();
    }

    /**
     * Every page gets the same day text, service name and YYServerData booking. The booking's time
     * is what the first test later finds in the payment intent.
     */
    private static Activity open(int grade, String name, String gold, String type) {
        return Robolectric.buildActivity(NurseServeActivity.class, new Intent().putExtra("serve_grade", grade).putExtra("serve_name", name)
                .putExtra("serve_gold", gold).putExtra("serve_day", "(26天)").putExtra("server_type", type).putExtra("server_name", "经典护理")
                .putExtra("yy", new YYServerData(true, "2030-03-05", "", "", "", "3", ""))).setup().get();
    }

    /**
     * Returns the resource id the image view's drawable was created from, so image choices can be
     * compared as ints.
     */
    private static int picture(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gradePageShowsTheGradeAndBooksItThroughPayment() {
        login("13900000805");
        Activity page = open(2, "皇冠服务", "12800", "皇冠月嫂");
        assertEquals("月子服务|皇冠服务|¥ 12800|(26天)", text(page, R.id.action_bar_title_tv, R.id.nurse_serve_name_tv, R.id.nurse_serve_gold_tv, R.id.nurse_serve_tian_tv));
        // For grade 2 the page is expected to show the "_3" top and content images.
        assertEquals(R.mipmap.nurse_serve_top_3 + "|" + R.mipmap.nurse_serve_content_3, picture(page, R.id.nurse_serve_top_img) + "|" + picture(page, R.id.nurse_serve_content_img));
        click(page, R.id.nurse_serve_submit_btn);
        Intent pay = next(page, YDPayActivity.class);
        // The booking passed in as "yy" is carried on to payment, checked through its time.
        assertEquals("皇冠月嫂|经典护理|12800|2030-03-05", extras(pay, "server_type", "server_name", "server_price")
                + "|" + ((YYServerData) pay.getSerializableExtra("yy")).getYy_time());
    }

    @Test
    public void carerGradesAreTitledAndLoggedOutSubmitOpensLogin() {
        // Grades 5 and 6 share the carer title, but each has its own top image ("_6" and "_7"). No
        // login happens in this test, so each submit is expected to open login.
        for (int grade = 5; grade <= 6; grade++) {
            Activity page = open(grade, "金牌育婴师", "4800", "独立金牌育婴师");
            assertEquals("育婴师|" + (grade == 5 ? R.mipmap.nurse_serve_top_6 : R.mipmap.nurse_serve_top_7), text(page, R.id.action_bar_title_tv) + "|" + picture(page, R.id.nurse_serve_top_img));
            click(page, R.id.nurse_serve_submit_btn);
            next(page, LoginActivity.class);
        }
    }
}
