/*
 * Drives the address screens under Robolectric against the shared test server. MyLocationActivity
 * opens CommonCityActivity for a result, and that form opens CitySearchActivity. Each result is
 * handed back by hand with receiveResult, because separately built activities do not pass results
 * to each other. The tests check the "my_location" value stored in BaseApplication, the user
 * record on the server, toasts, dialogs and result codes. setUp logs in one fixed phone and seeds
 * a city and an address, so every case starts from the same stored state.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvatra.youles.activity.citylocation.CitySearchActivity;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.meactivity.MyLocationActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Issue 10, jobs 1 and 2: my address and the address form with its place search. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    static {
        // Touches the shared SERVER once when the class loads, ahead of any test method.
        TestApp.SERVER.port();
    }

    /**
     * Reads a value from the application's key store, which is where the screens save what was
     * picked.
     */
    private static String data(String key) {
        return BaseApplication.getInstance().getData(key);
    }

    /**
     * Returns the text of the view with this id; it throws ClassCastException if that view is not
     * a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        // Every test here acts as this user, whose address on the server is read back in the first
        // test.
        TestApp.login("13800138000");
        BaseApplication.getInstance().setData("city_select", "深圳市");
        // Later asserts that the address is unchanged compare against this exact string.
        BaseApplication.getInstance().setData("my_location", "深圳市 南山区科技园");
    }

    @Test
    public void changingMyAddressPicksAPlaceSavesItOnTheServerAndShowsIt() {
        // setup() runs create, start, resume and visible, so the stored address is already on
        // screen.
        MyLocationActivity my = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        assertEquals("深圳市 南山区科技园", text(my, R.id.mylocation_content_tv));
        my.findViewById(R.id.action_bar_change).performClick();
        // The change button must start the form for a result; this call also takes that intent off
        // the queue so it can be answered later.
        IntentForResult toForm = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(CommonCityActivity.class.getName(), toForm.intent.getComponent().getClassName());

        // The form is built from the intent the address screen sent, as a real launch would do.
        CommonCityActivity form = Robolectric.buildActivity(CommonCityActivity.class, toForm.intent).setup().get();
        form.findViewById(R.id.common_cityselect_tv).performClick();
        IntentForResult toSearch = shadowOf(form).getNextStartedActivityForResult();
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, toSearch.intent).setup().get();
        ((EditText) search.findViewById(R.id.citysearch_input_edt)).setText("华强");
        ListView rows = search.findViewById(R.id.citysearch_listview);
        // The search asks the server in the background, so this waits until the single match for
        // "华强" is listed.
        TestApp.waitFor(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        assertTrue(search.isFinishing());
        // Passes the search screen's result code and intent to the form, as the system would on
        // return.
        shadowOf(form).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("深圳市福田区华强北路", text(form, R.id.common_cityselect_tv));

        ((EditText) form.findViewById(R.id.common_input_edt)).setText(" 3栋201 ");
        // The typed part has surrounding spaces; the saved value is expected trimmed and joined to
        // the place with one space, so "深圳市福田区华强北路" plus " 3栋201 " gives "深圳市福田区华强北路 3栋201".
        form.findViewById(R.id.action_bar_submit).performClick();
        TestApp.waitFor(form::isFinishing);
        // 1001 is the code the address screen reloads on; the second test shows that other codes
        // leave it alone.
        assertEquals(1001, shadowOf(form).getResultCode());
        assertEquals("深圳市福田区华强北路 3栋201", data("my_location"));
        // Reads the user back from the server to prove the address was stored there as well as
        // locally.
        assertEquals("深圳市福田区华强北路 3栋201", TestApp.call(cb -> ProtocolService.userMessage("13800138000", cb))
                .getJSONObject("data").getString("m_user_address"));

        // Returns 1001 to the address screen, which then reads my_location again and shows a
        // toast.
        shadowOf(my).receiveResult(toForm.intent, 1001, null);
        assertEquals("深圳市福田区华强北路 3栋201", text(my, R.id.mylocation_content_tv));
        assertEquals("更换常用地址成功!", ShadowToast.getTextOfLatestToast());
        // With an address set, tapping it answers the caller with 100 and closes the screen.
        my.findViewById(R.id.mylocation_content_tv).performClick();
        assertTrue(my.isFinishing());
        assertEquals(100, shadowOf(my).getResultCode());
    }

    @Test
    public void myAddressAnswersOnlyWhenSetAndReloadsOnlyOnResult1001() {
        // With an empty stored address, tapping the label must not close the screen.
        BaseApplication.getInstance().setData("my_location", "");
        MyLocationActivity my = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        my.findViewById(R.id.mylocation_content_tv).performClick();
        assertFalse(my.isFinishing());

        my.findViewById(R.id.action_bar_change).performClick();
        IntentForResult toForm = shadowOf(my).getNextStartedActivityForResult();
        // Changes the store before sending a cancelled result; the label keeps its old empty text,
        // so any code other than 1001 skips both the reload and the toast.
        BaseApplication.getInstance().setData("my_location", "广州市 天河区天河路");
        shadowOf(my).receiveResult(toForm.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", text(my, R.id.mylocation_content_tv));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formNeedsPlaceOrTextSendsTypedTextAloneAndKeepsOldAddressWhenServerRefuses() {
        // Built with no intent, so no place has been picked.
        CommonCityActivity form = Robolectric.buildActivity(CommonCityActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.common_input_edt)).setText("   ");
        // Text of only spaces counts as empty, so with no place picked the submit is refused with
        // a toast and the form stays open.
        form.findViewById(R.id.action_bar_submit).performClick();
        assertEquals("请填写完整信息再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Switches the stored phone to one the server refuses; the form sends the typed text
        // alone, and the refusal must leave my_location untouched.
        BaseApplication.getInstance().setData("user_phone", "13911110000");
        ((EditText) form.findViewById(R.id.common_input_edt)).setText("福田区福华路8号");
        form.findViewById(R.id.action_bar_submit).performClick();
        // The reply arrives in the background, so the test waits on the toast.
        TestApp.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("深圳市 南山区科技园", data("my_location"));

        // Back to the known user; the same text now succeeds and is saved with no place in front
        // of it.
        BaseApplication.getInstance().setData("user_phone", "13800138000");
        form.findViewById(R.id.action_bar_submit).performClick();
        TestApp.waitFor(form::isFinishing);
        assertEquals("福田区福华路8号", data("my_location"));
    }

    @Test
    public void formClosesItsDialogAndSaysSoWhenTheNetworkFails() {
        CommonCityActivity form = Robolectric.buildActivity(CommonCityActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.common_input_edt)).setText("福田区福华路8号");
        // Makes the next server request fail at the network level instead of returning a refusal.
        TestApp.SERVER.failNext(1);
        form.findViewById(R.id.action_bar_submit).performClick();
        TestApp.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed after the failure.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("深圳市 南山区科技园", data("my_location"));
    }
}
