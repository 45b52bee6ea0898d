/*
 * Tests the Me tab in MainActivity before and after a login. openMeTab must run first: it builds
 * the activity and stores its controller in main, which opened and text use. opened clicks a view,
 * keeps the started intent in last for extra checks and returns its class name, or null when
 * nothing started. Logged-in values are compared with what ProtocolService returns for the same
 * phone.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.meactivity.AboutMeActivity;
import com.solvatra.youles.activity.meactivity.CouponActivity;
import com.solvatra.youles.activity.meactivity.FeedbackActivity;
import com.solvatra.youles.activity.meactivity.MyBalanceActivity;
import com.solvatra.youles.activity.meactivity.MyLocationActivity;
import com.solvatra.youles.activity.meactivity.UserInfoModifyActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Issue 7, job 2: the Me tab, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    static {
        TestApp.SERVER.port();
    }

    /**
     * Controller of the activity under test; openMeTab sets it, and the tests use it to replay
     * stop and resume after a login.
     */
    private ActivityController<MainActivity> main;
    /**
     * Intent started by the latest opened call, or null when that click started nothing.
     */
    private Intent last;

    private MainActivity openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_me_rb).performClick();
        // Waits until the Me fragment's header is in the view tree.
        TestApp.waitFor(() -> main.get().findViewById(R.id.me_top_relative) != null);
        return main.get();
    }

    private String opened(int id) {
        main.get().findViewById(id).performClick();
        last = shadowOf(main.get()).getNextStartedActivity();
        return last == null ? null : last.getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutMeTabAsksForLoginThenShowsTheUserFromTheServer() {
        MainActivity activity = openMeTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.me_top_nologin_relative).getVisibility());
        // Logged out, the balance reads "0.0".
        assertEquals("0.0", text(R.id.me_menu_balance_show_tv));
        for (int id : new int[]{R.id.me_fragment_balance_relative, R.id.me_fragment_chit_relative, R.id.me_fragment_location_relative}) {
            ShadowToast.reset();
            // These three rows need a login, so no screen opens and the login toast shows; the
            // reset above makes each toast fresh.
            assertEquals(null, opened(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // Feedback and About open without a login.
        assertEquals(FeedbackActivity.class.getName(), opened(R.id.me_fragment_idea_relative));
        assertEquals(AboutMeActivity.class.getName(), opened(R.id.me_fragment_about_relative));
        activity.findViewById(R.id.me_fragment_connection_relative).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("400-123-4567", dialog.getContentText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The hotline shown in the dialog is dialled as its digits only.
        assertEquals(Intent.ACTION_CALL + " tel:4001234567", call.getAction() + " " + call.getDataString());
        assertEquals(LoginActivity.class.getName(), opened(R.id.me_top_tologin_btn));

        TestApp.login("13800138000");
        // A full stop and restart, so the tab picks up the new login and loads the user from the
        // server.
        main.pause().stop().restart().start().resume();
        JSONObject user = TestApp.call(cb -> ProtocolService.userMessage("13800138000", cb)).getJSONObject("data");
        // Waits for the server's user name to appear in the header before the rest is compared.
        TestApp.waitFor(() -> user.getString("m_user_name").equals(text(R.id.me_nickname_tv)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.me_top_relative).getVisibility());
        assertEquals("13800138000", text(R.id.me_phone_tv));
        assertEquals(user.getString("m_user_money"), text(R.id.me_menu_balance_show_tv));

        assertEquals(MyBalanceActivity.class.getName(), opened(R.id.me_fragment_balance_relative));
        // The balance screen receives the balance under the extra key user_blanace.
        assertEquals(user.getString("m_user_money"), last.getStringExtra("user_blanace"));
        assertEquals(CouponActivity.class.getName(), opened(R.id.me_fragment_chit_relative));
        assertEquals(MyLocationActivity.class.getName(), opened(R.id.me_fragment_location_relative));
        assertEquals(UserInfoModifyActivity.class.getName(), opened(R.id.me_top_relative));
        assertEquals(user.getString("m_user_name"), last.getStringExtra("user_name"));
        assertEquals(user.getString("m_user_photo"), last.getStringExtra("user_ico"));
    }

    @Test
    public void headerWaitsForTheUserAndANewUserHasNoNameNorAddress() {
        // The phone is saved directly, without TestApp.login; until the user has loaded, the
        // header and balance rows only show the loading toast.
        BaseApplication.getInstance().setData("user_phone", "13900000798");
        openMeTab();
        for (int id : new int[]{R.id.me_top_relative, R.id.me_fragment_balance_relative}) {
            ShadowToast.reset();
            assertEquals(null, opened(id));
            assertEquals("数据加载中，请稍后操作", ShadowToast.getTextOfLatestToast());
        }

        TestApp.login("13900000702");
        // An empty saved address makes the location row open the city picker instead of
        // MyLocationActivity.
        BaseApplication.getInstance().setData("my_location", "");
        main.pause().stop().restart().start().resume();
        // A new user's balance reads "0", unlike the logged-out "0.0", and the nickname shows its
        // placeholder text.
        TestApp.waitFor(() -> "0".equals(text(R.id.me_menu_balance_show_tv)));
        assertEquals("未填写昵称", text(R.id.me_nickname_tv));
        assertEquals(CommonCityActivity.class.getName(), opened(R.id.me_fragment_location_relative));
    }
}
