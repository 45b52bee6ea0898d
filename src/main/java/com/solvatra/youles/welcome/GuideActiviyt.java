/*
 * Shows four intro pages in a ViewPager; tapping the last page starts MainActivity and stores a
 * value under Const.APP_FIRST, the key WelcomeActivity reads to choose between this guide and
 * MainActivity.
 */
package com.solvatra.youles.welcome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.adapter.GuidePagerAdapter;
import com.solvatra.youles.base.ActivityUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;

import java.util.ArrayList;

@ContentView(R.layout.activity_guide)
public class GuideActiviyt extends BaseActivity {

	@ViewInject(R.id.activity_welcome_viewpager)
	private ViewPager guide_Viewpager;
	private GuidePagerAdapter vpAdapter;

	/**
	 * Page order follows this array; initData reads exactly these four entries.
	 */
	private int[] layoutIds = {
			R.layout.guide_view01,
			R.layout.guide_view02,
			R.layout.guide_view03,
			R.layout.guide_view04 };
	private ArrayList<View> views = new ArrayList<>();
	private Animation animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills guide_Viewpager, so it must run before initData sets the adapter on it.
		ViewUtils.inject(this);
		addThis(this);
		initData();
	}

	private void initData() {
		LayoutInflater mLi = LayoutInflater.from(this);
		for (int i = 0; i < 4; i++) {
			views.add(mLi.inflate(layoutIds[i], null));
			// Only the last page gets a click handler; the first three have none.
			if (i == 3) {
				views.get(3).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtils.startAndFinsh(GuideActiviyt.this, MainActivity.class, null);
						BaseApplication.getInstance().setData(Const.APP_FIRST,"frist");
					}
				});
			}
		}
		vpAdapter = new GuidePagerAdapter(views);
		guide_Viewpager.setAdapter(vpAdapter);
	}
}
