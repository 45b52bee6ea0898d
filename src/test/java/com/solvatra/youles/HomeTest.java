/*
 * Exercises the home tab: the banner pager fed by the test server, its row of dots, the four serve
 * buttons and the booking popup. The banner timing is driven by advancing the main looper's clock
 * with idleFor, and litDot reads which dot shows the lit drawable. The last two tests host
 * FragmentHome alone in a bare FragmentActivity through host. This lets the banner be rebuilt, or
 * the fragment be removed while a server reply is still pending.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.menuactivity.BaseMenuServeActivity;
import com.solvatra.youles.activity.menuactivity.BaseMenuYYActivity;
import com.solvatra.youles.fragmentandcontral.FragmentHome;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home tab: the server's banner with its dots, the menu buttons and the booking popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static {
        TestApp.SERVER.port();
    }

    /**
     * Returns the index of the one dot whose drawable was created from viewpage_icon_ok, or -1 if
     * no dot is lit; a second lit dot fails the test at once.
     */
    private static int litDot(LinearLayout dots) {
        int lit = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.viewpage_icon_ok) {
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock and runs whatever falls due, so the four-second
        // auto scroll is reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerShowsTheServersPicturesWithOneDotEachAndMovesOnEveryFourSeconds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_top_viewpager);
        LinearLayout dots = main.findViewById(R.id.home_top_icon);
        // Waits for the banner reply to give the pager an adapter before the dots are counted.
        TestApp.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, litDot(dots));

        // 3900 ms is just short of the interval and 4100 ms in total is just past it, which pins
        // the auto scroll to about four seconds.
        idleFor(3900);
        assertEquals(0, pager.getCurrentItem());
        idleFor(200);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, litDot(dots));
        // Pages 0 to 2 are laid out, each showing its picture.
        assertEquals(3, pager.getChildCount());
        TestApp.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        // At 8100 ms the lit dot is 2. At 12100 ms the pager reaches item 3 while the lit dot
        // wraps back to 0 (3 mod 3 dots), so the item index goes past the picture count.
        idleFor(4000);
        assertEquals(2, litDot(dots));
        idleFor(4000);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0, litDot(dots));
    }

    /**
     * Presses the first home button and returns the popup the application showed most recently,
     * failing if it is not on screen.
     */
    private static PopupWindow openBookingPopup(MainActivity main) {
        main.findViewById(R.id.home_ibtn_one).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    @Test
    public void menuButtonsOpenServeScreensAndBookingPopupItemsOpenBookingScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.home_ibtn_tow, R.id.home_ibtn_three, R.id.home_ibtn_four, R.id.home_ibtn_five};
        String[] serveTypes = {"2", "3", "4", "13"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(BaseMenuServeActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(serveTypes[i], started.getStringExtra("menu_type"));
        }

        int[] items = {R.id.order_menu_one_imb, R.id.order_menu_two_imb, R.id.order_menu_three_imb, R.id.order_menu_four_imb, R.id.order_menu_five_imb};
        // Booking types follow the popup's item order, which differs from the buttons: the third
        // item sends 13 and the fourth sends 4.
        String[] bookTypes = {"2", "3", "13", "4", "14"};
        for (int i = 0; i < items.length; i++) {
            PopupWindow pop = openBookingPopup(main);
            // Opening the popup by itself must start no screen.
            assertNull(shadowOf(main).getNextStartedActivity());
            pop.getContentView().findViewById(items[i]).performClick();
            assertFalse(pop.isShowing());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(BaseMenuYYActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(bookTypes[i], started.getStringExtra("menu_type"));
        }
    }

    @Test
    public void bookingPopupIsNotStackedAndClosesByItsButtonOrByBackBeforeLeavingIsAsked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow pop = openBookingPopup(main);
        // A second press while the popup is showing must not open another popup: the latest popup
        // is still the same object.
        main.findViewById(R.id.home_ibtn_one).performClick();
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        pop.getContentView().findViewById(R.id.order_menu_close).performClick();
        assertFalse(pop.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        pop = openBookingPopup(main);
        // The first back press only closes the popup, so no leave dialog appears and the activity
        // stays.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(pop.isShowing());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        // With no popup left, back now raises the leave dialog, and the activity still does not
        // finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(main.isFinishing());
    }

    private static FragmentHome host(FragmentActivity a) {
        FragmentHome home = new FragmentHome();
        // Adds the fragment over the activity's content and runs the transaction at once, so its
        // view is built before this returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    @Test
    public void bannerBuiltAgainWithTheViewHasOnePageAndDotPerPicture() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentHome home = host(a);
        TestApp.waitFor(() -> ((ViewPager) a.findViewById(R.id.home_top_viewpager)).getAdapter() != null);
        // After the view is rebuilt the test waits for an adapter again, then expects three dots
        // rather than six and the scroll to reach dot 1 after 4100 ms.
        TestApp.rebuildView(a, home);
        TestApp.waitFor(() -> ((ViewPager) a.findViewById(R.id.home_top_viewpager)).getAdapter() != null);
        idleFor(4100);
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.home_top_icon)).getChildCount());
        assertEquals(1, litDot(a.findViewById(R.id.home_top_icon)));
    }

    @Test
    public void bannerReplyWithoutDataOrAfterTheFragmentLeftIsPassedOver() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The next reply carries no data field, so the first hosted fragment's banner request gets
        // an answer it has to pass over.
        TestApp.SERVER.replyNext("{\"message\":1}");
        host(a);
        // A full request through ProtocolService, which gives the data-less reply time to be
        // delivered before going on.
        TestApp.call(cb -> ProtocolService.getTopViewPager(cb));
        synchronized (TestApp.SERVER) { // the server answers nothing while this is held
            // While the lock is held this fragment's banner request stays unanswered, so the
            // fragment is added and removed before any reply can reach it.
            FragmentHome gone = host(a);
            a.getSupportFragmentManager().beginTransaction().remove(gone).commit();
            a.getSupportFragmentManager().executePendingTransactions();
        }
        // Another full request lets the held-back reply go out after the fragment is gone, and
        // idling then runs anything it posted.
        TestApp.call(cb -> ProtocolService.getTopViewPager(cb));
        idleFor(100);
        // Neither reply may set an adapter. The lookup finds the first fragment's pager because
        // the second fragment's view was removed.
        assertNull(((ViewPager) a.findViewById(R.id.home_top_viewpager)).getAdapter());
    }
}
