/*
 * Builds the home tab. Once its view is inflated and injected, it asks ProtocolService for banner
 * data and turns each returned picture into a full-size ImageView. That list goes to the
 * auto-scrolling pager, with one indicator dot per page, and onPageSelected later uses its size to
 * map the pager position onto a dot. The first of the five home buttons opens a full-screen popup
 * order menu whose buttons fly in with staggered animations. The other four start
 * BaseMenuServeActivity with a menu type. Popup buttons start BaseMenuYYActivity instead and close
 * the popup.
 */
package com.solvatra.youles.fragmentandcontral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.MainActivity;
import com.solvatra.youles.activity.menuactivity.BaseMenuServeActivity;
import com.solvatra.youles.activity.menuactivity.BaseMenuYYActivity;
import com.solvatra.youles.adapter.TopAdPagerAdapter;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.ViewPagerBeans;
import com.solvatra.youles.fragmentandcontral.beans.ViewPagerDatas;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.wedigt.autoviewpager.AutoScrollViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends BaseFragment implements ViewPager.OnPageChangeListener{
	@ViewInject(R.id.home_top_icon)
	private LinearLayout ico_content;

	@ViewInject(R.id.home_top_viewpager)
	private AutoScrollViewPager viewPager;

	/**
	 * The popup order menu, created in popWind; it is null until the first home button is first
	 * tapped, and a new window replaces it each time the menu is opened while not showing.
	 */
	private PopupWindow pop;
	/**
	 * These five views and rotateIbtn belong to the popup layout, so they get their values from
	 * the inject call in popWind rather than the one in onCreateView.
	 */
	@ViewInject(R.id.order_menu_linear_1)
	private View order_menu_one_imb;
	@ViewInject(R.id.order_menu_linear_2)
	private View order_menu_two_imb;
	@ViewInject(R.id.order_menu_linear_3)
	private View order_menu_three_imb;
	@ViewInject(R.id.order_menu_linear_4)
	private View order_menu_four_imb;
	@ViewInject(R.id.order_menu_linear_5)
	private View order_menu_five_imb;
	@ViewInject(R.id.order_menu_close)
	private ImageButton rotateIbtn;

	/**
	 * Pages from the latest banner load; onPageSelected divides by its size to turn a pager
	 * position into a dot index.
	 */
	private  ArrayList<View> list=new ArrayList<View>();
	private List<ViewPagerBeans> listBeans;

	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_home_layout,null);
		ViewUtils.inject(this, view);
		// The request starts every time the view is created; the pager is filled only later, when
		// the response arrives.
		getTopViewPagerData();
		return view;
	}

	/**
	 * @Description 获取网络请求的大图数据,设置给大图列表
	 */
	private void getTopViewPagerData(){
		ProtocolService.getTopViewPager(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String > responseInfo) {
				// The response can come back after the fragment has left its activity; BitmapUtils
				// below needs that activity, so the callback stops here.
				if(getActivity()==null){return;}
				ViewPagerDatas datas= JSONObject.parseObject(responseInfo.result, ViewPagerDatas.class);
				// A message of 1 marks success; any other code, or missing data, leaves the pager
				// as it was.
				if(datas.getMessage()==1&&datas.getData()!=null){
					// A view built again loads again, so the pages of an earlier load go first.
					list.clear();
					for(int i=0;i<datas.getData().size();i++) {
						// One full-size, stretched ImageView per item, with its picture loaded
						// from home_pic_photo.
						ImageView imageView = new ImageView(BaseApplication.getInstance());
						imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						list.add(imageView);
						BitmapUtils bitmapUtils=new BitmapUtils(getActivity());
						bitmapUtils.display(imageView,datas.getData().get(i).getHome_pic_photo());
					}
					// An empty data list leaves list cleared but never reaches setAdShow, so no
					// adapter or dots are set for it.
					if(datas.getData()!=null&&datas.getData().size()!=0){
						listBeans=datas.getData();
						setAdShow(list);
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	/**
	 * 设置广告滚动
	 */
	public void setAdShow(ArrayList<View> list){
		viewPager.setOnPageChangeListener(this);
		viewPager.setInterval(4000);
		viewPager.setAutoScrollDurationFactor(10);
		viewPager.startAutoScroll();
		viewPager.setAdapter(new TopAdPagerAdapter(list));
		// One dot per page, so dot indices line up with page indices.
		startIcon(list.size());
	}

	/**
	 * 初始化圆点
	 * @param iconNumbet
	 */
	public void startIcon(int iconNumbet){
		// Dots are appended to ico_content, each 24 by 24 pixels with 5 pixels of padding, and all
		// start in the off state.
		for (int i=0;i<iconNumbet;i++){
			ImageView imageView=new ImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(24 ,24));
			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(R.drawable.viewpage_icon_no);
			ico_content.addView(imageView);
		}
		//默认设置第一个圆点为启动状态
		(((ImageView) ico_content.getChildAt(0))).setImageResource(R.drawable.viewpage_icon_ok);
	}
	/**
	 * 更换图片的圆点状态
	 * @param position
	 */
	public void changIcon(int position){
		// Every dot is reset to off, then the one at position is lit; position must be a valid
		// child index or getChildAt returns null.
		for (int i=0;i<ico_content.getChildCount();i++){
			((ImageView) ico_content.getChildAt(i)).setImageResource(R.drawable.viewpage_icon_no);
		}
		((ImageView) ico_content.getChildAt(position)).setImageResource(R.drawable.viewpage_icon_ok);
	}

	/**
	 * 1.菜单页面点击响应事件
	 */
	@OnClick({R.id.home_ibtn_one,R.id.home_ibtn_tow,R.id.home_ibtn_three,R.id.home_ibtn_four,R.id.home_ibtn_five})
	public void OnclickMe(View view){
		// Stays null only for an id the switch does not match, in which case a null extra is sent.
		String menuType=null;
		Intent intent=new Intent(getActivity(), BaseMenuServeActivity.class);
		switch (view.getId()){
			// The first button opens the popup menu and returns before any activity is started.
			case R.id.home_ibtn_one:popWind(); return;
			case R.id.home_ibtn_tow:menuType="2";   break;
			case R.id.home_ibtn_three:menuType="3"; break;
			case R.id.home_ibtn_four:menuType="4"; break;
			case  R.id.home_ibtn_five:menuType="13"; break;
		}
		intent.putExtra(Const.MENU_TYPE, menuType);
		startActivity(intent);
	}

	/**
	 * @Description 预约类型的点击事件
	 */
	private void popWind(){
		// The menu is built only when none exists or the previous one is no longer showing, so
		// repeated taps while it is open do not stack windows.
		if(pop==null||!pop.isShowing()) {
			View pop_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ordermenu_layout, null);
			pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setAnimationStyle(R.style.Pop_anim_style);
			// Shown full-screen and centred over this fragment's root view.
			pop.showAtLocation(view, Gravity.CENTER, -1, -1);
			MainActivity activity = (MainActivity) getActivity();
			// Binds the popup's buttons to the order_menu fields and rotateIbtn and wires
			// OnclieckPop; this must run before startPopAnimation, which animates those fields.
			ViewUtils.inject(this, pop_view);
			startPopAnimation();

			// The host activity is cast to MainActivity to receive the window; any other host
			// would throw ClassCastException here.
			activity.setPopupWindow(pop);
		}
	}

	/**
	 * @Description 开始动画启动
	 */
	public void startPopAnimation(){
		// Timing for the close button: alpha is held at 0 for 400 ms, then the 300 ms fade-in
		// starts, and playTogether ties the rotation from -90 to 0 degrees (400 ms) to that same
		// start.
		AnimatorSet set=new AnimatorSet();
		Animator alphaAnimator_nomal = ObjectAnimator.ofFloat(rotateIbtn, "alpha", 0f,0f);
		alphaAnimator_nomal.setDuration(400);
		Animator alphaAnimator_show = ObjectAnimator.ofFloat(rotateIbtn, "alpha", 0f,1f);
		Animator rotateAnimator = ObjectAnimator.ofFloat(rotateIbtn, "rotation",-90f,0f);
		rotateAnimator.setDuration(400);
		alphaAnimator_show.setDuration(300);
		set.playSequentially(alphaAnimator_nomal,alphaAnimator_show);
		set.playTogether(alphaAnimator_show,rotateAnimator);
		set.start();

		// Menu buttons start at delays 0, 30, 60, 120 and 150; the first and last use the default
		// overshoot of -50 and 30, the middle three pass deeper values.
		wedigtStartAnim(order_menu_one_imb,0);
		wedigtStartAnim(order_menu_two_imb,30,-70,40);
		wedigtStartAnim(order_menu_three_imb,60,-90,40);
		wedigtStartAnim(order_menu_four_imb,120,-80,40);
		wedigtStartAnim(order_menu_five_imb,150);


	}
	/**
	 * @Description 开始动画
	 * @param view
	 * @param startTime
	 */
	  public void wedigtStartAnim(View view,long startTime,int...type){
			// Each call slides the view up from 1500 pixels below its place to above it, back down
			// just below it, and finally to 0.
			AnimatorSet set=new AnimatorSet();
			Animator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f,1f);
			// Fade length scales with the delay: a delay of 0 gives an instant fade, 150 gives 900
			// ms.
			alphaAnimator.setDuration(startTime*6);

			// The check is length > 1, so a single extra value counts as none and the overshoot
			// falls back to -50.
			Animator animators_trans_in = ObjectAnimator.ofFloat(view, "translationY", 1500,type.length>1?type[0]:-50);
			// type[1] is read when two values are given, otherwise 30, so the calls here with two
			// values use -70/-90/-80 and 40.
			Animator animators_trans_out = ObjectAnimator.ofFloat(view, "translationY", type.length>1?type[0]:-50,type.length>1?type[1]:30);
			// Worked example for -70 and 40: 1500 to -70 in 400 ms after the delay, -70 to 40 in
			// 80 ms, then 40 to 0 in 40 ms.
			Animator animators_trans_out2 = ObjectAnimator.ofFloat(view, "translationY", type.length>1?type[1]:30, 0);
			animators_trans_out.setDuration(80);
			animators_trans_out2.setDuration(40);
			animators_trans_in.setDuration(400);
			animators_trans_in.setStartDelay(startTime);
			set.playTogether(alphaAnimator,animators_trans_in);
			// playSequentially chains the three moves, while the playTogether above starts the
			// fade together with the first move.
			set.playSequentially(animators_trans_in,animators_trans_out,animators_trans_out2);
			set.start();
    }

	/**
	 * @Description 菜单点击事件
	 * @param view
	 */
	@OnClick({R.id.order_menu_one_imb,R.id.order_menu_two_imb,R.id.order_menu_three_imb,R.id.order_menu_four_imb,R.id.order_menu_five_imb,R.id.order_menu_close})
	public void OnclieckPop(View view){
		Intent intent=new Intent(getActivity(), BaseMenuYYActivity.class);
		String menuType=null;
		switch (view.getId()){
			case R.id.order_menu_one_imb:menuType="2";   break;
			case R.id.order_menu_two_imb:menuType="3"; break;
			case R.id.order_menu_three_imb:menuType="13"; break;
			case R.id.order_menu_four_imb:menuType="4"; break;
			case  R.id.order_menu_five_imb:menuType="14"; break;
			// The close button only dismisses the popup; no activity is started.
			case R.id.order_menu_close: if(pop!=null){pop.dismiss();} return;
		}
		// Every other button closes the popup before opening BaseMenuYYActivity with its type.
		if(pop!=null){pop.dismiss();}
		intent.putExtra(Const.MENU_TYPE, menuType);
		startActivity(intent);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The position is reduced modulo the page count, so a pager reporting positions past the
		// last page still lights a valid dot; with 3 pages, position 4 lights dot 1.
		changIcon(position%list.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
