// Stand-in for Ping++'s payment screen (billing): takes the charge and answers at once with RESULT_OK and pay_result
// "fail" (unpaid), unless a test called answerNextPayment for this one answer.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static String nextResult;

    /** For tests only: the next payment answers this pay_result (e.g. "success"), then answers "fail" again. */
    public static synchronized void answerNextPayment(String result) {
        nextResult = result;
    }

    private static synchronized String takeResult() {
        String result = nextResult == null ? "fail" : nextResult;
        nextResult = null;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String result = takeResult();
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", "success".equals(result) ? "" : charge == null ? "no charge" : "unpaid: no payment channel here");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
