/*
 * Shows a short toast through the application instance, so callers need no Context.
 */
package com.solvatra.youles.utils;

import android.widget.Toast;

import com.solvatra.youles.base.BaseApplication;

public class ToastUtils {
	public static void sendToast(String content) {
		Toast.makeText(BaseApplication.getInstance(), content, Toast.LENGTH_SHORT).show();
	}

}
