// Stand-in for Umeng's update checker: does nothing, reaches no network.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /**
     * Shows no update prompt, unlike Umeng.
     */
    public static void update(Context context) {
    }
}
