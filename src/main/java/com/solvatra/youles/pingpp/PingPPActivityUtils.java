/*
 * Activity that reads a payment channel, balance flag and amount from its launching intent, then
 * handles the result of the payment screen it starts with request code 1. Only request code 1
 * paired with result code -1 (the same value as Activity.RESULT_OK) is handled. A "success"
 * pay_result finishes this activity with RESULT_CODE_PAYOK. Any other result finishes it with -1
 * and passes the raw result string under the "result" extra.
 */
package com.solvatra.youles.pingpp;

import android.content.Intent;
import android.os.Bundle;

import com.solvatra.youles.base.BaseActivity;
import com.pingplusplus.android.PingppLog;

public class PingPPActivityUtils extends BaseActivity {
	public static final String CHANNEL_ALIPAY = "alipay"; // 支付宝
	public static final String CHANNEL_WECHAT = "wx"; // 微信
	public static final int REQUEST_CODE_PAYMENT = 1;
	public static final int RESULT_CODE_PAYOK = 1;
	public static final int RESULT_CODE_PAYNO = -1;

	private String channelType;
	private boolean isBalance;
	private int amount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PingppLog.DEBUG = true;
		if (getIntent() != null) {
			channelType = getIntent().getStringExtra("pay_type");
			isBalance = getIntent().getBooleanExtra("user_balance", false);
			// A missing "pay_amount" extra leaves the amount at -1; a missing "user_balance"
			// leaves the flag false.
			amount = getIntent().getIntExtra("pay_amount", -1);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理支付返回值 "success" - 支付成功，其余结果原样返回给调用方
		 */
		if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_CODE_PAYNO) {
			String result = data.getExtras().getString("pay_result");
			String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
			String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
			// Only the exact string "success" counts as paid; failure and cancel strings both take
			// the else branch.
			if (result.equals("success")) {
				setResult(RESULT_CODE_PAYOK);
			} else {
				Intent intent = new Intent();
				intent.putExtra("result", result);// 失败或取消的信息
				setResult(RESULT_CODE_PAYNO, intent);
			}
			// Finishing here sends the result set above back to whoever started this activity.
			finish();
		}
	}

}
