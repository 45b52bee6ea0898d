/*
 * Starts the about screen under Robolectric and checks that its action-bar title reads 关于我们. It
 * then clicks the back control and expects the activity to be finishing.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvatra.youles.activity.meactivity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, job 5: the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    static {
        // Touching TestApp.SERVER when the class loads initializes TestApp and that field before
        // any test runs. The returned port is not used.
        TestApp.SERVER.port();
    }

    @Test
    public void aboutShowsItsTitleAndBackCloses() {
        Activity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("关于我们", TestApp.text(about.getWindow().getDecorView(), R.id.action_bar_title_tv));
        about.findViewById(R.id.effect_comeback).performClick();
        assertTrue(about.isFinishing());
    }
}
