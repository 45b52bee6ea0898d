/*
 * Shows the Me tab. Each onStart reads the login state from BaseApplication and switches the
 * header between its logged-out and logged-in layouts. When logged in, it requests the user's
 * record by the stored phone number and keeps it in userInfo. upData then writes avatar, nickname,
 * phone and balance to the screen and saves a non-empty address under Const.LOCATION. The avatar
 * is downloaded again only when the SHA-1 of the photo URL differs from the stored hash, or on the
 * first update of a fragment instance. Menu entries that need the account check isLogin and a
 * loaded userInfo before opening their screens.
 */
package com.solvatra.youles.fragmentandcontral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.andexert.library.RippleView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.meactivity.AboutMeActivity;
import com.solvatra.youles.activity.meactivity.CouponActivity;
import com.solvatra.youles.activity.meactivity.FeedbackActivity;
import com.solvatra.youles.activity.meactivity.MyBalanceActivity;
import com.solvatra.youles.activity.meactivity.MyLocationActivity;
import com.solvatra.youles.activity.meactivity.UserInfoModifyActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.UserBeans;
import com.solvatra.youles.fragmentandcontral.beans.UserInfoBeans;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.SHA1Util;
import com.solvatra.youles.utils.ToastUtils;

public class FragmentMe extends BaseFragment {
	@ViewInject(R.id.me_top_nologin_relative)
	private RippleView noLogin;
	@ViewInject(R.id.me_top_relative)
	private RippleView okLogin;

	@ViewInject(R.id.me_userpricture_img)
	private CircularImageView userImg;
	@ViewInject(R.id.me_nickname_tv)
	private TextView myNickname;
	@ViewInject(R.id.me_phone_tv)
	private TextView myPhone;
	@ViewInject(R.id.me_menu_balance_show_tv)
	private TextView myGold;  //余额

	/**
	 * Null until getUserMessage succeeds; until then, clicks that need it show a loading toast and
	 * stop.
	 */
	private UserInfoBeans userInfo; //用户数据缓存
	/**
	 * Refreshed in every onStart, so returning from the login screen updates it.
	 */
	private boolean isLogin;
	/**
	 * True makes the next upData reload the avatar; it starts true so each instance's first update
	 * always loads it.
	 */
	private boolean isTopChang=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_me_layout,null);
		ViewUtils.inject(this, view);
		return view;
	}
   @Override
   public void onStart() {
	   super.onStart();
	   isLogin = !BaseApplication.getInstance().needsLogin();
	   // changTopLayout checks needsLogin itself rather than isLogin; at this point both come from
	   // the same state.
	   changTopLayout();
   }

  @OnClick({R.id.me_top_tologin_btn,R.id.me_top_relative,R.id.me_fragment_balance_relative,R.id.me_fragment_chit_relative,R.id.me_fragment_location_relative,R.id.me_fragment_idea_relative,R.id.me_fragment_connection_relative,R.id.me_fragment_about_relative})
  public void menuOnclick(View view){
	  switch (view.getId()){
		  case R.id.me_top_tologin_btn: //跳转到登录界面
			  Intent intent=new Intent(getActivity(), LoginActivity.class);
			  // Opened for a result under Const.CODE_LOGIN_REQUEST.
			  startActivityForResult(intent, Const.CODE_LOGIN_REQUEST);
			  break;
	      case  R.id.me_top_relative://跳转到资料填写页面
			  // The header row also needs loaded data, because the name and photo URL are handed
			  // to the edit screen.
			  if(userInfo==null){ToastUtils.sendToast("数据加载中，请稍后操作");return;}
			  Intent intentTop=new Intent(getActivity(), UserInfoModifyActivity.class);
			  intentTop.putExtra(Const.USER_NAME,userInfo.getM_user_name());
			  intentTop.putExtra(Const.USER_ICO,userInfo.getM_user_photo());
			  startActivityForResult(intentTop, Const.CODE_SELECT_USERINFO_REQUEST);break;
		  case R.id.me_fragment_balance_relative://我的余额
			  // Balance needs both a login and loaded data; the loaded balance string is passed
			  // along.
			  if(isLogin){if(userInfo==null){ToastUtils.sendToast("数据加载中，请稍后操作");return;}
				  Intent intent_balance=new Intent(getActivity(),MyBalanceActivity.class);
				  intent_balance.putExtra(Const.USER_BLANACE,userInfo.getM_user_money());
				  startActivity(intent_balance);
			  }else {
				  ToastUtils.sendToast("请先登录");
			  }
			  break;
		  case R.id.me_fragment_chit_relative://我的优惠劵
			  if(isLogin) {
				  if(userInfo==null){ToastUtils.sendToast("数据加载中，请稍后操作");return;}
				  Intent intent_chit = new Intent(getActivity(), CouponActivity.class);
				  startActivity(intent_chit);
			  }else{
				  ToastUtils.sendToast("请先登录");
			  }
			  break;
		  case R.id.me_fragment_location_relative://我的位置
			  if(isLogin) {
				  if(userInfo==null){ToastUtils.sendToast("数据加载中，请稍后操作");return;}
				  Class classType=MyLocationActivity.class;
				  // With no saved location, the user picks a city first; upData saves the server
				  // address under this key, so after a load that carries an address this opens
				  // MyLocationActivity.
				  if(MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.LOCATION))){
					  classType=CommonCityActivity.class;//我的地址位空,前往选择城市页面
				  }
				  Intent intent_location = new Intent(getActivity(),classType);
				  startActivity(intent_location);
			  }else{
				  ToastUtils.sendToast("请先登录");
			  }
			  break;
		  case R.id.me_fragment_idea_relative://意见反馈
			  // Feedback, the hotline and About open without any login check.
			  Intent intent_idea=new Intent(getActivity(),FeedbackActivity.class);
			  startActivity(intent_idea);
			  break;
		  case R.id.me_fragment_connection_relative://客服电话
			  sendDialogPhone();
			  break;
		  case R.id.me_fragment_about_relative://关于
              Intent intent_about=new Intent(getActivity(),AboutMeActivity.class);
			  startActivity(intent_about);
			  break;
		  default:
			  break;
	  }
  }

	/**
	 * @Description 点击后跳转到客服电话
	 */
	public void sendDialogPhone(){
		// Asks for confirmation first; confirming starts ACTION_CALL, which dials at once and
		// needs the CALL_PHONE permission, then closes the dialog.
		new SweetAlertDialog(getActivity())
				.setTitleText("拨打客服电话")
				.setContentText("400-123-4567")
				.setCancelText(" 取 消 ")
				.setConfirmText(" 拨 打 ")
				.showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						Intent intent=new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:4001234567"));
						startActivity(intent);
						sweetAlertDialog.dismiss();
					}
				})
				.show();
	}


	/**
	 * @Description :设置Top的布局,用于判断我的界面的头部的2种状态
	 */
	public void changTopLayout(){
		// Logged out, the header shows a balance of 0.0.
		if(BaseApplication.getInstance().needsLogin()){
			okLogin.setVisibility(View.INVISIBLE);
			noLogin.setVisibility(View.VISIBLE);
			myGold.setText("0.0");//默认的值为0.
		}else{
			okLogin.setVisibility(View.VISIBLE);
			noLogin.setVisibility(View.INVISIBLE);
			// Loads the user by the phone number saved in BaseApplication; the header fields fill
			// in only when that request returns.
			getUserMessage(BaseApplication.getInstance().getData(Const.USER_PHONE));
		}
	}
	/**
	 * @Description 更新界面上的用户数据
	 */
	private void upData(){
		// Runs before the isTopChang check because it may set that flag.
		isChangUrlIco(userInfo.getM_user_photo());//设置是否改变了头像的头像数据
		if(isTopChang) {//如果为真，则无论如何都要修改top的头像数据
			if (!MethodUtils.isEmpty(userInfo.getM_user_photo())) {
				BitmapUtils utils = new BitmapUtils(getActivity());
				utils.display(userImg, userInfo.getM_user_photo());
			} else {
				userImg.setImageResource(R.mipmap.picture_logo);
			}
			// Cleared so later refreshes with the same photo URL skip the download.
			isTopChang=false;
		}
		//更改显示的昵称
		if(userInfo!=null&&!MethodUtils.isEmpty(userInfo.getM_user_name())){
			myNickname.setText(userInfo.getM_user_name());
		}else{
			myNickname.setText("未填写昵称");
		}
		// The phone shown comes from saved app data, not from the server response.
		myPhone.setText(BaseApplication.getInstance().getData(Const.USER_PHONE));
		myGold.setText(userInfo!=null?userInfo.getM_user_money():"0.0");
		//更新地址
		if(!MethodUtils.isEmpty(userInfo.getM_user_address())){
			// An empty server address leaves any saved location as it was.
			BaseApplication.getInstance().setData(Const.LOCATION,userInfo.getM_user_address());
		}
	}
	/**
	 * @Description 请求网络数据，然后缓存
	 * @param phone
	 */
	private void getUserMessage(String phone){
		ProtocolService.userMessage(phone,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Responses arriving after the fragment has left its activity are dropped.
				if(getActivity()==null){return;}
				UserBeans beans = JSONObject.parseObject(responseInfo.result, UserBeans.class);
				// A message of 1 is success; other codes keep the previous screen state and show
				// no toast.
				if (beans != null&&beans.getMessage()==1) {
					userInfo = beans.getData();
					if(userInfo!=null) {
						upData();
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// On failure only a toast is shown; userInfo keeps whatever it held before.
				ToastUtils.sendToast("网络加载失败");
			}
		});

	}

	/**
	 * @Description 判断是否点击了改变了头像
	 * @param icoUrl
	 */
	private void isChangUrlIco(String icoUrl){
		  // Example: with no hash stored yet the comparison fails, so isTopChang is set and the
		  // new hash saved; a later call with the same URL finds them equal and leaves the flag
		  // alone.
		  String oldUrl=BaseApplication.getInstance().getData(Const.USER_ICO);
		  String newUrl= SHA1Util.hex_sha1(icoUrl);
		  if(!newUrl.equals(oldUrl)){
			  isTopChang=true; //发生了改变
			  BaseApplication.getInstance().setData(Const.USER_ICO,newUrl);
		  }
	}
}
