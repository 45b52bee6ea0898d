package com.solvatra.youles;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.stubserver.AppServer;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test helper: one server stand-in per run, the app pointed at it, and waiting on the main looper. */
public final class TestApp {

    /**
     * One server for the whole JVM run; every test class shares it.
     */
    public static final AppServer SERVER;

    static {
        try {
            SERVER = AppServer.start(0);
        } catch (java.io.IOException e) {
            // A static initializer cannot throw IOException; wrapping it makes loading TestApp
            // fail, so every test that uses it fails.
            throw new ExceptionInInitializerError(e);
        }
        // Set in the initializer so it is in place before any activity is built.
        System.setProperty("youles.server", SERVER.baseUrl());
    }

    private TestApp() {
    }

    /** Runs the main looper until the condition holds, or fails after 10 seconds. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, measured from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs queued main-looper tasks, where request callbacks and UI updates land; without
            // this the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the server and background threads time between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends one request through the app's ProtocolService and answers the server's reply. */
    public static JSONObject call(Consumer<RequestCallBack<String>> request) {
        // A holder the anonymous callback can write to.
        final String[] reply = new String[1];
        request.accept(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                reply[0] = info.result;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure is answered as {"failure": s}, so callers always get an object back.
                reply[0] = "{\"failure\":\"" + s + "\"}";
            }
        });
        waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /** Logs the phone in on the server with its code and saves it as LoginActivity does. */
    public static void login(String phone) {
        // The code must be requested first; lastCode reads what the server issued for this phone.
        call(cb -> ProtocolService.getPhoneCode(phone, cb));
        call(cb -> ProtocolService.userLogin(phone, SERVER.lastCode(phone), cb));
        BaseApplication.getInstance().setData(Const.USER_PHONE, phone);
    }

    public static void save(String key, String value) {
        BaseApplication.getInstance().setData(key, value);
    }

    public static void click(android.app.Activity a, int... ids) {
        // Clicks the views in the order given.
        for (int id : ids) a.findViewById(id).performClick();
    }

    /** Waits until the view with this id in a shows the text. */
    public static void shows(android.app.Activity a, int id, String text) {
        waitFor(() -> text(a, id).equals(text));
    }

    /** The texts of the views with these ids under root, joined with "|". */
    public static String text(android.view.View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        // For example, the gold and text ids of a VIP row give "3000|充3000,送200".
        for (int i = 0; i < ids.length; i++) sb.append(i > 0 ? "|" : "").append(((android.widget.TextView) root.findViewById(ids[i])).getText());
        return sb.toString();
    }

    public static String text(android.app.Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    /** The extras of the intent under these keys, joined with "|". */
    public static String extras(android.content.Intent intent, String... keys) {
        StringBuilder sb = new StringBuilder();
        // A key with no extra appends "null".
        for (int i = 0; i < keys.length; i++) sb.append(i > 0 ? "|" : "").append(intent.getExtras().get(keys[i]));
        return sb.toString();
    }

    /** Builds the activity a started for a result as cls, lets act work it, hands its answer back to a and returns it. */
    public static <T extends android.app.Activity> T answer(android.app.Activity a, Class<T> cls, Consumer<T> act) {
        // The activity may be started only after an asynchronous step, so this waits for it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        android.content.Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        T started = org.robolectric.Robolectric.buildActivity(cls, asked).setup().get();
        act.accept(started);
        // Delivers the started activity's result code and intent to a, as finishing it would.
        shadowOf(a).receiveResult(asked, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    /** Detaches fragment f and attaches it again, so its view is built anew on the same instance. */
    public static void rebuildView(android.support.v4.app.FragmentActivity a, android.support.v4.app.Fragment f) {
        a.getSupportFragmentManager().beginTransaction().detach(f).commit();
        // Runs the detach before the attach is committed, so the view is torn down before it is
        // built again.
        a.getSupportFragmentManager().executePendingTransactions();
        a.getSupportFragmentManager().beginTransaction().attach(f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    /** Taps a row of the list once its adapter is set. */
    public static void tapRow(android.widget.AdapterView<?> list, int row) {
        waitFor(() -> list.getAdapter() != null);
        // Creates the row views, which performItemClick needs.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(row);
    }

    /** The next activity a started, checked to be of class cls (null: none). */
    public static android.content.Intent next(android.app.Activity a, Class<?> cls) {
        // Consumes the intent, so a second call returns the start after it.
        android.content.Intent intent = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls == null ? null : cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the SweetAlertDialog's content reads text. */
    public static void waitForSweet(android.app.Dialog d, String text) {
        waitFor(() -> text(d.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text).equals(text));
    }

    /** The list listId of the tab fragment shown in container contentId, once its adapter holds n rows (laid out). */
    public static android.widget.ListView shownList(android.app.Activity a, int contentId, int listId, int n) {
        android.widget.ListView[] lv = new android.widget.ListView[1];
        // Runs work already queued before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> {
            android.view.ViewGroup content = a.findViewById(contentId);
            for (int i = 0; content != null && i < content.getChildCount(); i++) {
                // When several children are visible, the last one wins.
                if (content.getChildAt(i).getVisibility() == android.view.View.VISIBLE) lv[0] = content.getChildAt(i).findViewById(listId);
            }
            return lv[0] != null && lv[0].getAdapter() != null && lv[0].getAdapter().getCount() == n;
        });
        // Lets posted layout work run, so the rows are laid out before returning.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return lv[0];
    }

    /** In the open date popup, turns the wheels (year index, month 0-11, day, half-hour slot) as a swipe does, then taps OK. */
    public static void pickDate(int year, int month, int day, int slot) {
        android.view.View pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView();
        // Wheel order is year, day, month, slot; values is built in the same order, not the
        // parameter order.
        int[] wheels = {R.id.date_year, R.id.date_day, R.id.date_month, R.id.date_time};
        int[] values = {year, day, month, slot};
        for (int i = 0; i < 4; i++) {
            android.widget.NumberPicker wheel = pop.findViewById(wheels[i]);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // setValue does not fire the listener, so it is called by hand as a swipe would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        pop.findViewById(R.id.pop_dateselect_ok).performClick();
    }
}
