/*
 * Tests that drive several app parts directly instead of through a screen. They cover the
 * crash-report writer and its upload, the PingPP activity's handling of a payment result,
 * Record.getDegrees, and BaseMenuYYActivity.subscribe against the test server. Payment results are
 * produced by running PaymentActivity on the started intent and feeding its result back with
 * receiveResult.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.solvatra.youles.activity.menuactivity.BaseMenuServeActivity;
import com.solvatra.youles.activity.menuactivity.BaseMenuYYActivity;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.pingpp.PingPPActivityUtils;
import com.solvatra.youles.readexception.PlainTextConstruct;
import com.solvatra.youles.readexception.UploadMessageService;
import com.solvatra.youles.wedigt.clieckimageview.Record;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Issue 10, job 3: the public parts the app holds but does not call yet. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    static {
        // Touches the shared test server before any test in the class runs.
        TestApp.SERVER.port();
    }

    /**
     * JUnit's TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void errorReportIsWrittenToItsFileAndUploadedToTheServerWhichKeepsIt() throws Exception {
        // The report directory is nested two levels below the temporary root.
        String dir = tmp.getRoot() + File.separator + "crash" + File.separator + "reports";
        PlainTextConstruct report = new PlainTextConstruct("NullPointerException", dir);
        report.addMessage("at MainActivity.onCreate");
        // File names are the directory, then the report title, then a ".txt" ending.
        assertTrue(report.getFileName().startsWith(dir + File.separator + "NullPointerException"));
        assertTrue(report.getFileName().endsWith(".txt"));
        // Two reports built one after the other with the same title must still get different file
        // names.
        assertNotEquals(report.getFileName(), new PlainTextConstruct("NullPointerException", dir).getFileName());
        // The content is the title, a CRLF, then the added message.
        assertEquals("NullPointerException\r\nat MainActivity.onCreate", report.getContent());

        UploadMessageService service = new UploadMessageService();
        // Writing a long text and then a shorter one to the same file must leave only the shorter
        // text. This shows the second write replaces the file instead of writing over its start.
        service.writeFileOfMessage("old report, longer than the new one", report.getFileName());
        service.writeFileOfMessage(report.getContent(), report.getFileName());
        File file = new File(report.getFileName());
        assertEquals(report.getContent(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The upload answers with a URL in "data". Reading that URL back must return the exact
        // report text.
        String kept = TestApp.call(cb -> ProtocolService.uploadUncach(file, cb)).getString("data");
        try (InputStream in = new URL(kept).openStream()) {
            assertEquals(report.getContent(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Opens the PingPP activity for an Alipay charge of 100 and starts PaymentActivity from it
     * under the given request code. It primes the next payment answer and runs PaymentActivity so
     * it sets its result. receiveResult then hands that result back to the PingPP activity's
     * onActivityResult.
     */
    private static PingPPActivityUtils payThrough(String payResult, int requestCode) {
        PingPPActivityUtils pay = Robolectric.buildActivity(PingPPActivityUtils.class,
                new Intent().putExtra("pay_type", PingPPActivityUtils.CHANNEL_ALIPAY).putExtra("pay_amount", 100)).setup().get();
        pay.startActivityForResult(new Intent(pay, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_CHARGE, "{}"), requestCode);
        IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        PaymentActivity.answerNextPayment(payResult);
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        shadowOf(pay).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return pay;
    }

    @Test
    public void paymentResultOfRequest1AnswersPayOkForSuccessAndPayNoWithTheResultOtherwise() {
        PingPPActivityUtils paid = payThrough("success", PingPPActivityUtils.REQUEST_CODE_PAYMENT);
        assertTrue(paid.isFinishing());
        assertEquals(PingPPActivityUtils.RESULT_CODE_PAYOK, shadowOf(paid).getResultCode());

        PingPPActivityUtils cancelled = payThrough("cancel", PingPPActivityUtils.REQUEST_CODE_PAYMENT);
        assertTrue(cancelled.isFinishing());
        assertEquals(PingPPActivityUtils.RESULT_CODE_PAYNO, shadowOf(cancelled).getResultCode());
        assertEquals("cancel", shadowOf(cancelled).getResultIntent().getStringExtra("result"));

        // Under any request code other than REQUEST_CODE_PAYMENT, even a successful payment leaves
        // the activity open.
        assertFalse(payThrough("success", 2).isFinishing());
    }

    @Test
    public void degreesFallFromTenAtEachEndTowardsTheMiddle() {
        // With length 400, the value is 10 at 5 and drops by one for each further 10 units (15
        // gives 9, 55 gives 5, 95 gives 1). The same holds from the far end (395 gives 10, 345
        // gives 5). The middle stays at 1. The scale follows the length: 27.5 of 200 is the same
        // fraction as 55 of 400 and gives the same 5.
        Record record = new Record();
        assertEquals(10, record.getDegrees(5, 400));
        assertEquals(9, record.getDegrees(15, 400));
        assertEquals(5, record.getDegrees(55, 400));
        assertEquals(1, record.getDegrees(95, 400));
        assertEquals(10, record.getDegrees(395, 400));
        assertEquals(9, record.getDegrees(385, 400));
        assertEquals(5, record.getDegrees(345, 400));
        assertEquals(2, record.getDegrees(315, 400));
        assertEquals(5, record.getDegrees(27.5f, 200));
        assertEquals(1, record.getDegrees(305, 400));
        assertEquals(1, record.getDegrees(200, 400));
    }

    private static BaseMenuYYActivity bookingForm() {
        // Login comes before the form is built, so subscribe sends the booking for a signed-in
        // account.
        TestApp.login("13800138000");
        return Robolectric.buildActivity(BaseMenuYYActivity.class, new Intent().putExtra("menu_type", "3")).setup().get();
    }

    @Test
    public void subscribeSendsTheBookingAndOpensTheServiceScreenWithIt() {
        BaseMenuYYActivity form = bookingForm();
        // The arguments are phone, start time, end time, location, remark and type, in the order
        // the getters read them back below.
        form.subscribe("13912345678", "2016-05-01", "2016-06-01", "深圳市 南山区科技园", "二楼", "3");
        // subscribe completes asynchronously, so the test waits until the form finishes before
        // reading the toast and the next intent.
        TestApp.waitFor(form::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(BaseMenuServeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("menu_type"));
        YYServerData yy = (YYServerData) next.getSerializableExtra("yy");
        assertEquals("13912345678 2016-05-01 2016-06-01 深圳市 南山区科技园 二楼 3",
                String.join(" ", yy.getYy_phone(), yy.getYy_time(), yy.getYy_outTime(), yy.getYy_location(), yy.getYy_remark(), yy.getYy_type()));
    }

    @Test
    public void subscribeRefusedByTheServerStaysOnTheForm() {
        BaseMenuYYActivity form = bookingForm();
        // With empty end time, location and remark the server refuses the booking. The test waits
        // for the failure toast, since that is the only sign the answer arrived.
        form.subscribe("13912345678", "2016-05-01", "", "", "", "3");
        TestApp.waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
