/*
 * Drives the feedback screen under Robolectric and checks what reaches the in-process test server.
 * Each test uses send to type into the text box and press the action-bar submit. It then reads the
 * newest body the server recorded through lastReceived. The first test logs in through TestApp
 * first, and the second stays logged out. Both rely on TestApp.SERVER, which the class initializer
 * touches so that it is set up before any screen is built.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.solvatra.youles.activity.meactivity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 7, job 4: feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    static {
        TestApp.SERVER.port();
    }

    /**
     * Returns the newest request body, read at size minus one, so it assumes that at least one
     * request has arrived.
     */
    private static JSONObject lastReceived() {
        List<JSONObject> all = TestApp.SERVER.received();
        return all.get(all.size() - 1);
    }

    private static void send(Activity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.feedback_edit_et)).setText(text);
        feedback.findViewById(R.id.action_bar_submit).performClick();
    }

    @Test
    public void loggedInFeedbackReachesTheServerWithThePhoneAndCloses() {
        TestApp.login("13900000707");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("意见反馈", TestApp.text(feedback.getWindow().getDecorView(), R.id.action_bar_title_tv));
        // The text is padded with spaces so that the content check below proves the screen trims
        // the text before sending it.
        send(feedback, " 希望能预约周末的月嫂 ");
        TestApp.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000707", lastReceived().getString("telephone"));
        assertEquals("希望能预约周末的月嫂", lastReceived().getString("content"));
    }

    @Test
    public void emptyTextIsRefusedAndNobodyLoggedInSendsZero() {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Counting requests before and after the blank submit proves that the refused text never
        // reached the server.
        int before = TestApp.SERVER.received().size();
        send(feedback, "   ");
        assertEquals("请您说几句再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(before, TestApp.SERVER.received().size());
        send(feedback, "没登录也想说");
        TestApp.waitFor(feedback::isFinishing);
        // With nobody logged in, the screen still sends the feedback and uses the string "0" as
        // the telephone.
        assertEquals("0", lastReceived().getString("telephone"));
    }
}
