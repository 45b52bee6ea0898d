/*
 * Tests the city picker and how it links to the main screen's city label. The picker's list holds
 * a header, the located city, a second header, and then the server's open cities. In these helpers
 * a star marks the row whose check mark is visible, which is the city stored under "city_select".
 * Picking a city stores it and answers 100; the main screen, given that result through
 * MainScreenTest.returnWith, shows the city and opens a notice naming it. Leaving by the back
 * button answers RESULT_CANCELED and changes nothing, and the located city is stored only when no
 * city is stored.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.citylocation.CityLocationSelectActivity;
import com.solvatra.youles.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The city picker: located city, the server's open cities, the saved one marked, and picking one. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    static {
        // Touches the shared SERVER once when the class loads, ahead of any test method.
        TestApp.SERVER.port();
    }

    private static ListView loadedList(Activity picker) {
        ListView lv = picker.findViewById(R.id.cityselect_listview);
        // More than the three leading rows means the server's cities have arrived.
        TestApp.waitFor(() -> lv.getAdapter().getCount() > 3);
        return lv;
    }

    private static String row(ListView lv, int position) {
        // Builds each row straight from the adapter, so rows off screen are read as well.
        View v = lv.getAdapter().getView(position, null, lv);
        // Header rows are plain TextViews, while city rows hold the name in item_citycontent_tv.
        TextView tv = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.item_citycontent_tv);
        View mark = v.findViewById(R.id.item_city_select);
        // Appends * when the row's check mark is visible, so a stored 深圳市 reads 深圳市*.
        return tv.getText() + (mark != null && mark.getVisibility() == View.VISIBLE ? "*" : "");
    }

    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(row(lv, i));
        }
        return sb.toString();
    }

    private static String saved() {
        return BaseApplication.getInstance().getData("city_select");
    }

    @Test
    public void pickedCityIsSavedAnsweredAndNamedByTheMainScreen() {
        // The app locates the device at start (the splash leaves time for it).
        TestApp.waitFor(() -> saved().equals("深圳市"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TextView label = main.findViewById(R.id.actionbar_cityselect_tv);
        assertEquals("深圳市", label.getText().toString());

        label.performClick();
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CityLocationSelectActivity.class.getName(), open.intent.getComponent().getClassName());
        // The picker is started with request code 100.
        assertEquals(100, open.requestCode);
        CityLocationSelectActivity picker = Robolectric.buildActivity(CityLocationSelectActivity.class, open.intent).setup().get();
        ListView lv = loadedList(picker);
        // 深圳市 appears twice, as the located row and among the open cities, and only the second
        // carries the star because it is the stored city.
        assertEquals("GPS定位城市,深圳市,已开通服务城市,深圳市*,广州市,北京市", rows(lv));

        // Index 4 is 广州市, counting the three leading rows.
        shadowOf(lv).performItemClick(4);
        assertEquals("广州市", saved());
        assertEquals(100, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // Feeds result 100 back to the main screen, which updates the label and shows a SweetAlert
        // notice.
        MainScreenTest.returnWith(c, open.intent, 100);
        assertEquals("广州市", label.getText().toString());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // content_text is the message view of the SweetAlert library's dialog.
        String text = ((TextView) notice.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
        assertTrue(text, text.contains("广州市"));
    }

    @Test
    public void locatedCityIsSavedOnlyWhenNoneIsAndHeaderRowsDoNothing() {
        BaseApplication.getInstance().setData("city_select", "北京市");
        CityLocationSelectActivity picker = Robolectric.buildActivity(CityLocationSelectActivity.class).setup().get();
        ListView lv = loadedList(picker);
        // The star follows the stored city, not the located one, and the located city does not
        // overwrite the stored one.
        assertEquals("GPS定位城市,深圳市,已开通服务城市,深圳市,广州市,北京市*", rows(lv));
        assertEquals("北京市", saved());
        // Indexes 0 to 2 are the two headers and the located row; tapping them must neither finish
        // the picker nor store anything.
        for (int i = 0; i < 3; i++) {
            shadowOf(lv).performItemClick(i);
        }
        assertFalse(picker.isFinishing());
        assertEquals("北京市", saved());

        // With the stored city emptied, opening the picker stores the located 深圳市.
        BaseApplication.getInstance().setData("city_select", "");
        picker = Robolectric.buildActivity(CityLocationSelectActivity.class).setup().get();
        loadedList(picker);
        assertEquals("深圳市", saved());
    }

    @Test
    public void leavingThePickerByItsBackButtonBringsNoNotice() {
        BaseApplication.getInstance().setData("city_select", "北京市");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.actionbar_cityselect_tv).performClick();
        IntentForResult open = shadowOf(c.get()).getNextStartedActivityForResult();
        CityLocationSelectActivity picker = Robolectric.buildActivity(CityLocationSelectActivity.class, open.intent).setup().get();
        loadedList(picker);
        // Remembers the latest dialog shown before leaving, so that a newer one can be detected
        // afterwards.
        Dialog loading = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.effect_comeback).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        MainScreenTest.returnWith(c, open.intent, Activity.RESULT_CANCELED);
        // The same object means the main screen opened no notice for a cancelled pick.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
        // The label keeps the city that was stored before the picker opened.
        assertEquals("北京市", TestApp.text(c.get().getWindow().getDecorView(), R.id.actionbar_cityselect_tv));
    }
}
