/*
 * Covers the launch path: the splash screen, the guide pager shown on first run and the main
 * screen. launchAndFollowSplash starts from the package's launcher intent and lets the splash
 * timer fire. It then builds whichever screen the splash opened and prints that screen's visible
 * texts through texts. The first test launches twice, so whatever the guide's last page saves must
 * make the second launch skip the guide.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.welcome.GuideActiviyt;
import com.solvatra.youles.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launch: splash, guide, main screen. The README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static {
        TestApp.SERVER.port();
    }

    private Intent launchAndFollowSplash() {
        // The intent comes from the package manager's launcher entry, so the check below proves
        // that WelcomeActivity is the entry point.
        Intent launcher = BaseApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        // Two seconds of looper time is enough for the splash to open its next screen; the second
        // test pins this between 1900 and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Any target other than MainActivity is treated as the guide, and the caller asserts which
        // one it really was.
        Class<? extends Activity> reached = next.getComponent().getClassName().equals(MainActivity.class.getName())
                ? MainActivity.class : GuideActiviyt.class;
        Activity screen = Robolectric.buildActivity(reached, next).setup().get();
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", showing: " + texts(screen.getWindow().getDecorView()));
        return next;
    }

    /**
     * Walks the tree depth-first and collects the text of each visible TextView (buttons included)
     * followed by a space. A view that is not visible drops its whole subtree. For example, a
     * layout holding a visible "A" and a gone "B" gives "A ".
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void firstLaunchShowsGuideWhoseLastPageOpensMainThenLaunchGoesStraightToMain() {
        assertEquals(GuideActiviyt.class.getName(), launchAndFollowSplash().getComponent().getClassName());

        GuideActiviyt guide = Robolectric.buildActivity(GuideActiviyt.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_welcome_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last of the four pages; idling lets the pager lay that page out as its last
        // child so it can be clicked.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View last = pager.getChildAt(pager.getChildCount() - 1);
        last.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, guide.isFinishing());

        assertEquals(MainActivity.class.getName(), launchAndFollowSplash().getComponent().getClassName());
    }

    @Test
    public void splashWaitsTwoSecondsAndTheGuidesFirstPagesDoNothing() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcon_img).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GuideActiviyt.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActiviyt guide = Robolectric.buildActivity(GuideActiviyt.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_welcome_viewpager);
        // With page 1 current, pages 0 to 2 are laid out; clicking each of them must neither open
        // the main screen nor finish the guide.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
        // The first-run key still reads "null", so clicking the early pages saved nothing under
        // it.
        assertEquals("null", BaseApplication.getInstance().getData("is_frist_app"));
    }
}
