/*
 * Checks MainActivity's bottom tabs, the login gate in front of the Record tab, the city label,
 * the hotline dialog and the leave dialog. assertTab ties the checked radio button to the tab
 * colours and to which action-bar parts show. returnWith replays coming back from a started
 * screen, so the gate is tested with and without a saved login. The dialogs are SweetAlert ones,
 * found through that library's ids.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.fragmentandcontral.FragmentRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: tabs, the login gate on Record, city label, hotline and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static {
        TestApp.SERVER.port();
    }

    /**
     * Tab ids in left-to-right order. assertTab indexes into this array, and the first test checks
     * that the radio group's children match it.
     */
    private static final int[] TABS = {R.id.main_tab_home_rb, R.id.main_tab_record_rb, R.id.main_tab_vip_rb, R.id.main_tab_me_rb};

    /** Checks the checked tab, the tab text colours and the action bar. */
    private static void assertTab(MainActivity main, int index, String title) {
        RadioGroup rgp = main.findViewById(R.id.rgp);
        assertEquals(TABS[index], rgp.getCheckedRadioButtonId());
        for (int i = 0; i < TABS.length; i++) {
            int color = main.getResources().getColor(i == index ? R.color.tab_bottom_text_color_ok : R.color.tab_bottom_text_color_no);
            assertEquals(color, ((RadioButton) rgp.getChildAt(i)).getCurrentTextColor());
        }
        // The city label, phone button and title image show only on the home tab, where the text
        // title is gone; every other tab swaps them.
        int home = index == 0 ? View.VISIBLE : View.GONE;
        assertEquals(home, main.findViewById(R.id.actionbar_cityselect_tv).getVisibility());
        assertEquals(home, main.findViewById(R.id.actionbar_tellphone_ib).getVisibility());
        assertEquals(home, main.findViewById(R.id.action_bar_title_img).getVisibility());
        TextView titleTv = main.findViewById(R.id.action_bar_title_tv);
        assertEquals(index == 0 ? View.GONE : View.VISIBLE, titleTv.getVisibility());
        // A null title skips the text check, which is used for home, where the title is hidden.
        if (title != null) {
            assertEquals(title, titleTv.getText().toString());
        }
    }

    /** Returns from a started activity in Android's order: onStart, the result, onResume. */
    static void returnWith(ActivityController<MainActivity> c, Intent started, int resultCode) {
        // Stopping the activity first mirrors it being hidden behind the started screen before the
        // result comes back.
        c.pause().stop();
        c.restart();
        shadowOf(c.get()).receiveResult(started, resultCode, null);
        c.resume();
    }

    @Test
    public void tabsInOrderRecordAsksLoginThenOpensWhenLoginAnswers1002() {
        // Saved before the activity is built, so the city label can be read from it.
        BaseApplication.getInstance().setData("city_select", "广州市");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        RadioGroup rgp = main.findViewById(R.id.rgp);
        String[] texts = {"首页", "记录", "会员", "我的"};
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], rgp.getChildAt(i).getId());
            assertEquals(texts[i], ((TextView) rgp.getChildAt(i)).getText().toString());
        }
        assertEquals("广州市", ((TextView) main.findViewById(R.id.actionbar_cityselect_tv)).getText().toString());
        assertTab(main, 0, null);

        main.findViewById(R.id.main_tab_vip_rb).performClick();
        assertTab(main, 2, "会员中心");

        // Record without a login stays on the member tab and starts LoginActivity for a result
        // with request code 1002.
        main.findViewById(R.id.main_tab_record_rb).performClick();
        assertTab(main, 2, "会员中心");
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1002, login.requestCode);

        // The phone is saved before returning, as a real login would do, and the result code 1002
        // then switches to Record.
        TestApp.login("13800138000");
        returnWith(c, login.intent, 1002);
        assertTab(main, 1, "记录");
        // Record's fragment sits in content_linear and must be shown, not merely added.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_linear);
        assertTrue(shown instanceof FragmentRecord);
        assertFalse(shown.isHidden());

        main.findViewById(R.id.main_tab_me_rb).performClick();
        assertTab(main, 3, "我的界面");
        main.findViewById(R.id.main_tab_home_rb).performClick();
        assertTab(main, 0, null);
    }

    @Test
    public void recordGateFollowsTheSavedLoginAcrossReturns() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.findViewById(R.id.main_tab_record_rb).performClick();
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // Login left without logging in: the gate stays, Record asks again.
        returnWith(c, login.intent, Activity.RESULT_CANCELED);
        // A cancelled login leaves the screen on home with Record unchecked.
        assertTab(main, 0, null);
        main.findViewById(R.id.main_tab_record_rb).performClick();
        assertTab(main, 0, null);
        assertEquals(1002, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // Logged in elsewhere (another screen saved the phone): on return Record opens at once.
        TestApp.login("13800138000");
        // A stop and resume with no result, so the gate has to notice the saved login by itself on
        // return.
        c.pause().stop().restart().resume();
        // Drops the login request left by the first click, so the null check below sees only what
        // the Record click starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_tab_record_rb).performClick();
        assertTab(main, 1, "记录");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void phoneButtonOffersTheHotlineAndItsConfirmCallsTheNumberShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.effect_callphone).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Keeps the number as shown so that the dialled number can be checked against it.
        String shown = ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.effect_callphone).performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only digits are kept, so a shown "400-123-4567" must dial tel:4001234567.
        assertEquals("tel:" + shown.replaceAll("[^0-9]", ""), call.getData().toString());
        assertFalse(d.isShowing());
    }

    private static void pressBack(Activity a) {
        // Sends both halves of a key press, as a real back key would.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backAsksFirstThenStayKeepsTheAppAndLeaveFinishesEveryOpenActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("再看看", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button)).getText().toString().trim());
        // The confirm button is the stay choice: the dialog closes and the activity keeps running.
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(main.isFinishing());
        assertFalse(d.isShowing());

        // A second activity that MainActivity did not start, which shows that leaving finishes it
        // too.
        Activity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pressBack(main);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("退 出", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button)).getText().toString().trim());
        // The cancel button is the leave choice; pressing it finishes both the main activity and
        // the other one.
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
