/*
 * Wraps SweetAlertDialog creation. A single field keeps the most recently created dialog. Methods
 * that create a dialog replace it, and progressToEffect type 2, toOkAndEffect and toNoOkAndEffect
 * change whichever dialog was created last. A typical flow shows progress with type 1, then turns
 * that same dialog into a success or error message. The coupon dialog uses its own layout with an
 * input field and hands the trimmed text to the ok callback.
 */
package com.solvatra.youles.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solvatra.youles.R;

public class DialogEffectUtils {
	/**
	 * Callback for the coupon dialog; it receives the trimmed, non-empty input.
	 */
	public interface onClieckOk {
		void listenter(String content);
	}

	/**
	 * Shared by all methods; each create call overwrites the previous reference.
	 */
	private SweetAlertDialog mSweetAlertDialog;

	// 优惠券
	public void startCouponDialog(Context mContext, String content, final onClieckOk okClickListener,
			View.OnClickListener cancelClickListener) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_input_layout, null);
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
		mSweetAlertDialog.show();
		// The custom layout is set after show(), so it replaces the content the dialog set up when
		// first shown.
		mSweetAlertDialog.setContentView(view);
		((TextView) view.findViewById(R.id.dialog_title)).setText(content);
		// With no cancel listener given, cancel just dismisses the dialog.
		if (cancelClickListener == null) {
			view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSweetAlertDialog.dismiss();
				}
			});
		} else {
			view.findViewById(R.id.dialog_cancel).setOnClickListener(cancelClickListener);
		}
		view.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed. Empty input shows a toast and leaves the dialog open.
				String cardNo = ((EditText) view.findViewById(R.id.dialog_edittext)).getText().toString().trim();
				if (MethodUtils.isEmpty(cardNo)) {
					ToastUtils.sendToast("请输入内容");
				} else {
					mSweetAlertDialog.dismiss();
					if (okClickListener != null)
						okClickListener.listenter(cardNo);
				}
			}
		});
	}

	/**
	 * Type 1 creates a new non-cancelable progress dialog. Type 2 turns the existing dialog into a
	 * progress one, so it needs a dialog created earlier. Any other value does nothing.
	 */
	public void progressToEffect(Context mContext, int type) {
		if (type == 1) {
			mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
			mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			mSweetAlertDialog.setTitleText("请稍后");
			mSweetAlertDialog.setCancelable(false);
			mSweetAlertDialog.show();
		} else if (type == 2) {
			mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			mSweetAlertDialog.setTitleText("请稍后");
			// Clears text left from the dialog's previous state.
			mSweetAlertDialog.setContentText("");
			mSweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
			mSweetAlertDialog.setCancelable(false);
		}
	}

	public void toOkAndEffect(String content, String ct) {
		// Without an earlier dialog nothing happens.
		if (mSweetAlertDialog != null) {
			// Switches the existing dialog to success with a single confirm button. Both listeners
			// are cleared, so earlier click handlers no longer run.
			mSweetAlertDialog.setTitleText(content).setContentText(ct).setConfirmText("确定")
					.showCancelButton(false /* 是否显示取消按钮 */)
					.setCancelClickListener(null /* 设置取消按钮点击 */)
					.setConfirmClickListener(null /* 设置确定按钮点击 */)
					.changeAlertType(SweetAlertDialog.SUCCESS_TYPE /* type选择提示窗类型 */);
		}
	}

	public void toNoOkAndEffect(String content, String ct) {
		if (mSweetAlertDialog != null) {
			// Same as the success variant but switches to the error type.
			mSweetAlertDialog.setTitleText(content).setContentText(ct).setConfirmText("确定")
					.showCancelButton(false /* 是否显示取消按钮 */)
					.setCancelClickListener(null /* 设置取消按钮点击 */)
					.setConfirmClickListener(null /* 设置确定按钮点击 */)
					.changeAlertType(SweetAlertDialog.ERROR_TYPE /* type选择提示窗类型 */);
		}
	}

	// 提示框
	public void startHintDialog(Context mContext, String content, String ct,
			SweetAlertDialog.OnSweetClickListener mOnSweetClickListener) {
		// Warning dialog with both buttons; only confirm gets the caller's listener.
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
		mSweetAlertDialog.setTitleText(content /* 标题内容 */)
				.setContentText(ct /* 内容内容 */).setCancelText("取 消")
				.setConfirmText("确 定").showCancelButton(true /* 是否显示取消按钮 */)
				.setConfirmClickListener(mOnSweetClickListener /* 设置确定按钮点击 */).show();

	}

	// 默认提示框
	public void startDefult(Context mContext, String title, String content,
			SweetAlertDialog.OnSweetClickListener listener) {
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
		// An empty title falls back to the default prompt title.
		mSweetAlertDialog.setTitleText(MethodUtils.isEmpty(title) ? "有了提示您" : title).setContentText(content)
				.setConfirmText("确 认").setConfirmClickListener(listener).show();
	}

	// 默认失败
	public void startDefultErro(Context mContext, String title, String content,
			SweetAlertDialog.OnSweetClickListener listener) {
		// Same as startDefult but shows the error type.
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
		mSweetAlertDialog.setTitleText(MethodUtils.isEmpty(title) ? "有了提示您" : title).setContentText(content)
				.setConfirmText("确 认").setConfirmClickListener(listener).show();
	}
}
