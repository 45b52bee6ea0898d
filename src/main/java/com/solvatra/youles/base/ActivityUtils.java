/*
 * Keeps a static list of activities in registration order. finishAll finishes each one that is not
 * already finishing and then empties the list. startAndFinsh opens the target activity with
 * optional extras and finishes the caller.
 */
package com.solvatra.youles.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的 Activity
 */
public class ActivityUtils {

    private static List<Activity> activities = new ArrayList<>();

    /**
     * 添加 activity,已有则不再添加
     */
    public static void addActivity(Activity activity) {
        // Activity does not override equals, so this is an identity check: registering the same
        // activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 关闭所有 activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 跳转并关闭当前 activity
     */
    public static void startAndFinsh(Activity from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        from.finish();
    }
}
