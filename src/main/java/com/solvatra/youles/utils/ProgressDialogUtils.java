package com.solvatra.youles.utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ProgressDialogUtils {
	// 显示进度条的dialog
	private SweetAlertDialog dialog;

	/**
	 * Only the first content string is used. With none, the default loading text is shown. A dialog
	 * still showing from an earlier start is dismissed first.
	 */
	public void startDialog(Context context, String... dialogContent) {
		dismisDialog();
		dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		String s = "加载中...";
		if (dialogContent.length == 0) {
			dialog.setTitleText(s);
		} else {
			dialog.setTitleText(dialogContent[0]);
		}
		dialog.show();
	}

	public void dismisDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
