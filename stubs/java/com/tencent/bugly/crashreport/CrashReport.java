// Stand-in for Tencent Bugly crash reporting: does nothing, reaches no network.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Installs no crash handler, unlike Bugly.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
