/*
 * Drives BaseMenuServeActivity under Robolectric for several menu_type values and checks what the
 * screen shows and which activity a tap starts. Each test opens the activity through open, waits
 * on the prices that arrive from TestApp's SERVER, taps grade buttons, tabs and list rows, and
 * reads the extras of the Intent that was started. Some tests steer the server first, by holding
 * its lock or by failing or replacing the next reply, to check what a tap does when prices are
 * missing. The saved user_phone decides whether a booking tap goes on or opens LoginActivity.
 */
package com.solvatra.youles;

import static com.solvatra.youles.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.*;
import com.solvatra.youles.activity.midwife.MidWifeHomeActivity;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;
import com.solvatra.youles.networks.ProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Service menu: BaseMenuServeActivity, its fragments and search. */
@RunWith(RobolectricTestRunner.class)
public class ServeMenuTest {

    static {
        // Touching SERVER runs TestApp's static initializer, which starts the server and sets the
        // youles.server property before any activity here is built.
        SERVER.port();
    }

    /**
     * city_select is saved before the build so it is already set when the activity starts; setup()
     * then runs the activity up to resumed, and later assertions read 2030-03-05 back from the
     * YYServerData as its yy time.
     */
    private static Activity open(String type) {
        save("city_select", "深圳市");
        return Robolectric.buildActivity(BaseMenuServeActivity.class, new Intent().putExtra("menu_type", type).putExtra("is_yy", true)
                .putExtra("yy", new YYServerData(true, "2030-03-05", "", "", "", type, ""))).setup().get();
    }

    /**
     * Returns the next Intent the activity started, asserting its class; a null cls asserts that
     * the tap started nothing, and the result is then null.
     */
    private static Intent tap(Activity m, int id, Class<?> cls) {
        click(m, id);
        return next(m, cls);
    }

    private static String rows(ListView list) {
        // populateItems lays the adapter's rows out as children, so getChildCount counts them;
        // each nickname gets a trailing space, so two rows give "李春梅 张丽华 ".
        shadowOf(list).populateItems();
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++) s += text(list.getChildAt(i), R.id.item_midwife_nickname_tv) + " ";
        return s;
    }

    private static String yy(Intent intent) {
        // A missing "yy" extra gives null here and so a NullPointerException on getYy_time.
        return ((YYServerData) intent.getSerializableExtra("yy")).getYy_time();
    }

    @Test
    public void nannyMenuShowsPricesOpensAGradeAndListsTheCitysMidwives() {
        // Kind 3 shows its prices on the first tab; grade button 2 must pass on price 10800, grade
        // 1 and the yy time from open.
        Activity m = open("3");
        shows(m, R.id.threemenu_nurse_grade_gold_4, "¥ 15800");
        Intent grade = tap(m, R.id.threemenu_nurse_grade_yy_ibtn_2, NurseServeActivity.class);
        assertEquals("10800|钻石月嫂|经典护理|1|2030-03-05", extras(grade, "serve_gold", "server_type", "server_name", "serve_grade") + "|" + yy(grade));
        // Switching to the midwife tab must colour its label with toptab_red_color and the serve
        // tab's label with toptab_normal_color.
        click(m, R.id.toptab_midwife_rb);
        assertEquals(m.getResources().getColor(R.color.toptab_red_color) + "|" + m.getResources().getColor(R.color.toptab_normal_color),
                ((TextView) m.findViewById(R.id.toptab_midwife_rb)).getCurrentTextColor() + "|" + ((TextView) m.findViewById(R.id.toptab_serve_rb)).getCurrentTextColor());
        ViewGroup content = m.findViewById(R.id.toptab_content_linear);
        // The midwife tab's view is added as the second child of the content container, so
        // getChildAt(1) can only be read after this wait.
        waitFor(() -> content.getChildCount() == 2);
        ListView list = content.getChildAt(1).findViewById(R.id.listview);
        // Row 1 is the second of the two rows read below, so its tap must pass on mid_wife_id 3
        // along with menu_type 3.
        tapRow(list, 1);
        assertEquals("李春梅 张丽华 ", rows(list));
        assertEquals("3|3", extras(next(m, MidWifeHomeActivity.class), "mid_wife_id", "menu_type"));
    }

    @Test
    public void eachMenuLoadsItsPriceTypesAndHandsTheChoiceOn() {
        // With a logged-in phone the booking taps go on to NurseServeActivity or YDPayActivity
        // instead of LoginActivity.
        login("13900000803");
        Activity m = open("3");
        // The five-grade prices of kind 3 sit on the second tab, so the tab is switched before
        // waiting on gold_5.
        click(m, R.id.toptab_rb2);
        shows(m, R.id.threemenu_nurse_grade_gold_5, "¥ 20800");
        assertEquals("20800|多胎护理", extras(tap(m, R.id.threemenu_nurse_grade_yy_ibtn_5, NurseServeActivity.class), "serve_gold", "server_name"));
        // Kinds 2 and 14 go straight to YDPayActivity with server_price, while kinds 3 and 4 go to
        // NurseServeActivity with serve_gold.
        Activity cook = open("2");
        shows(cook, R.id.twomenu_nurse_grade_gold_1, "¥ 2800");
        Intent pay = tap(cook, R.id.twomenu_nurse_grade_yy_ibtn_1, YDPayActivity.class);
        assertEquals("孕期厨娘|2800|2030-03-05", extras(pay, "server_type", "server_price") + "|" + yy(pay));
        Activity carer = open("4");
        click(carer, R.id.toptab_rb2);
        shows(carer, R.id.fourmenu_nurse_grade_gold_2, "¥ 4800");
        assertEquals("4800|辅助钻石育婴师|6", extras(tap(carer, R.id.fourmenu_nurse_grade_yy_ibtn_2, NurseServeActivity.class), "serve_gold", "server_type", "serve_grade"));
        Activity special = open("14");
        shows(special, R.id.fivemenu_nurse_grade_gold_2, "¥ 3200");
        assertEquals("住家特护|3200|小月子", extras(tap(special, R.id.fivemenu_nurse_grade_yy_ibtn_2, YDPayActivity.class), "server_type", "server_price", "server_name"));
        // Clearing user_phone after the prices have loaded sends the next taps on the already open
        // activities to LoginActivity, so login is checked at tap time.
        save("user_phone", "");
        tap(cook, R.id.twomenu_nurse_grade_yy_ibtn_1, LoginActivity.class);
        tap(special, R.id.fivemenu_nurse_grade_yy_ibtn_1, LoginActivity.class);
    }

    @Test
    public void aGradeTappedBeforeThePricesCameSaysTheLoadFailed() {
        login("13900000804");
        String[] types = {"2", "3", "4", "13"};
        int[] buttons = {R.id.twomenu_nurse_grade_yy_ibtn_1, R.id.threemenu_nurse_grade_yy_ibtn_1, R.id.fourmenu_nurse_grade_yy_ibtn_1, R.id.fivemenu_nurse_grade_yy_ibtn_1};
        // A one-element array keeps the last opened activity for the check made after the lock is
        // released.
        Activity[] m = new Activity[1];
        synchronized (SERVER) { // the server answers nothing while this is held
            // No prices arrive while the lock is held, so each kind's grade button must show the
            // failure toast and start nothing.
            for (int i = 0; i < 4; i++) {
                m[0] = open(types[i]);
                // Clearing earlier toasts makes the assertion see only the toast from this tap.
                ShadowToast.reset();
                tap(m[0], buttons[i], null);
                assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
            }
        }
        // After the lock is released the last activity, kind 13, still gets its prices, so the
        // failed tap did not stop the later load.
        shows(m[0], R.id.fivemenu_nurse_grade_gold_1, "¥ 1800");
    }

    @Test
    public void aKindWhosePricesFailedIsNotBookedAtThePricesOfTheKindBefore() {
        login("13900000807");
        String[] types = {"3", "4", "13"};
        int[] labels = {R.id.threemenu_nurse_grade_gold_1, R.id.fourmenu_nurse_grade_gold_1, R.id.fivemenu_nurse_grade_gold_1};
        String[] prices = {"¥ 8800", "¥ 4800", "¥ 1800"};
        int[] buttons = {R.id.threemenu_nurse_grade_yy_ibtn_2, R.id.fourmenu_nurse_grade_yy_ibtn_1, R.id.fivemenu_nurse_grade_yy_ibtn_1};
        // Each kind first loads its first tab's prices, then the next request fails, so the second
        // tab gets none; a tap there must show the failure toast instead of booking at the first
        // tab's prices.
        for (int i = 0; i < 3; i++) {
            Activity m = open(types[i]);
            shows(m, labels[i], prices[i]);
            SERVER.failNext(1);
            click(m, R.id.toptab_rb2);
            ShadowToast.reset();
            tap(m, buttons[i], null);
            assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
            // Sends one more request and waits for its answer, idling the main looper meanwhile,
            // before the next kind opens.
            call(cb -> ProtocolService.getTopViewPager(cb));
        }
    }

    @Test
    public void anEmptyPriceListLeavesTheGradesUnbooked() {
        // The next reply is an empty data list, which the activity's price request receives, so no
        // grade gets a price.
        SERVER.replyNext("{\"message\":1,\"data\":[]}");
        Activity m = open("3");
        // Idles the main looper while a later request is answered, giving the empty reply time to
        // be handled before the tap.
        call(cb -> ProtocolService.getTopViewPager(cb));
        ShadowToast.reset();
        tap(m, R.id.threemenu_nurse_grade_yy_ibtn_1, null);
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricesFillTheLabelsOfAViewBuiltAgain() {
        String[] types = {"3", "4", "13"};
        int[] labels = {R.id.threemenu_nurse_grade_gold_1, R.id.fourmenu_nurse_grade_gold_1, R.id.fivemenu_nurse_grade_gold_1};
        String[] prices = {"¥ 8800", "¥ 4800", "¥ 1800"};
        for (int i = 0; i < 3; i++) {
            FragmentActivity m = (FragmentActivity) open(types[i]);
            shows(m, labels[i], prices[i]);
            // Detaching and attaching the fragment in the content container builds its view again
            // on the same instance; the new labels must show the same prices again.
            rebuildView(m, m.getSupportFragmentManager().findFragmentById(R.id.toptab_content_linear));
            shows(m, labels[i], prices[i]);
        }
    }

    @Test
    public void searchListsTheServersMidwivesOrTheEmptyTextAndBackClosesIt() {
        Activity m = open("4");
        ViewGroup content = m.findViewById(R.id.toptab_content_linear);
        click(m, R.id.toptab_search_rv);
        ViewGroup search = m.findViewById(R.id.toptab_search_content_relativelayout);
        // The search EditText is the second child of the searchbox layout, and IME_ACTION_SEARCH
        // sent to it starts the search.
        EditText term = (EditText) ((ViewGroup) search.findViewById(R.id.searchbox)).getChildAt(1);
        ListView found = search.findViewById(R.id.listview);
        term.setText("无此人");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.listview_isenpty).getVisibility() == View.VISIBLE);
        term.setText("李");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter().getCount() == 1);
        tapRow(found, 0);
        assertEquals("李春梅 ", rows(found));
        // Row 0 of the search result opens midwife 2, and the menu content stays GONE while the
        // search is shown.
        assertEquals("2", next(m, MidWifeHomeActivity.class).getStringExtra("mid_wife_id"));
        assertEquals(View.GONE, content.getVisibility());
        // Each back press is checked in turn: the first shows the content (VISIBLE is 0) and hides
        // the search (GONE is 8) without finishing, and the second finishes the activity.
        for (String after : new String[]{"0|8|false", "0|8|true"}) {
            m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(after, content.getVisibility() + "|" + search.getVisibility() + "|" + m.isFinishing());
        }
    }
}
