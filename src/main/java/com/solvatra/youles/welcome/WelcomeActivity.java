/*
 * Splash screen: after a 2000 ms delay it fades out and hides the image, reads the value stored
 * under Const.APP_FIRST, and opens GuideActiviyt when that value is empty or else starts
 * MainActivity and finishes. The same Handler carries the delayed task and is cleared in
 * onDestroy.
 */
package com.solvatra.youles.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.base.ActivityUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.utils.MethodUtils;

/**
 * 欢迎界面
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {
	@ViewInject(R.id.welcon_img)
	private ImageView splash;

	private Animation mAnimation_out;

	/**
	 * Only a placeholder; run overwrites it before the check.
	 */
	private String first = "NULL";
	/**
	 * Created with the activity on the main thread, so the posted task runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		addThis(this);
		startOtherctivity();
	}
	
	private void startOtherctivity() {
		mAnimation_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				splash.startAnimation(mAnimation_out);
				splash.setVisibility(View.GONE);
				first = BaseApplication.getInstance().getData(Const.APP_FIRST);
				//获取值失败
				if(MethodUtils.isEmpty(first)){
					// Reached while the guide's last page has not yet stored its value.
					ActivityUtils.startAndFinsh(WelcomeActivity.this, GuideActiviyt.class, null);
				}else{
					Intent intent = new Intent();
					intent.setClass(BaseApplication.getInstance(), MainActivity.class);
					startActivity(intent);
					// Finishing takes the splash off the back stack, so Back from MainActivity
					// does not return here.
					finish();
				}
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash before the delay ends drops the pending switch to the next screen.
		handler.removeCallbacksAndMessages(null);
	}
}
