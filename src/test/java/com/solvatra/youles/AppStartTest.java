/*
 * Checks that the Robolectric application is BaseApplication, that its start-up location lookup
 * fills "city_select" only once the main looper runs, and that a city saved in the meantime is
 * kept.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvatra.youles.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: the application locates the device once and keeps a city saved meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static {
        // Touches the shared SERVER once when the class loads, ahead of any test method.
        TestApp.SERVER.port();
    }

    @Test
    public void appStartLocatesTheDeviceAndSavesTheLocatedCity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // Nothing is stored yet; getData returns the text "null" here, not a null reference.
        assertEquals("null", BaseApplication.getInstance().getData("city_select"));
        // Runs the pending main-thread work, where the located city is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市", BaseApplication.getInstance().getData("city_select"));
    }

    @Test
    public void aCitySavedWhileLocatingIsKept() {
        BaseApplication.getInstance().setData("city_select", "北京市");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市", BaseApplication.getInstance().getData("city_select"));
    }
}
