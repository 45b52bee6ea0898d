/*
 * Serves as the common base for the app's screens: it locks portrait orientation, hides the action
 * bar, registers the activity with ActivityUtils, and reports resume and pause to the analytics
 * agent. Subclasses use its helpers to switch the custom action bar between a home layout and
 * titled layouts, reveal optional bar buttons, shake a view, show a date-picker popup and start
 * payments. The action bar is fetched lazily and cached in mActionBar, while the helpers that edit
 * bar views look them up by id in the current layout, so setContentView must have run before they
 * are called.
 */
package com.solvatra.youles.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvatra.youles.R;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.ProgressDialogUtils;
import com.solvatra.youles.utils.ToastUtils;
import com.solvatra.youles.wedigt.dateselect.DatePicker;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Public and created along with the activity, so subclasses share this one instance.
     */
    public ProgressDialogUtils progressDialogUtils = new ProgressDialogUtils();
    private ActionBar mActionBar;
    /**
     * Shake animation, loaded once in onCreate.
     */
    private Animation animation;

    /**
     * Ids shown on the home layout of the bar and hidden on every other layout; outherId holds the
     * title text view, which is handled the opposite way.
     */
    private int[] homeId = {R.id.action_bar_title_img, R.id.actionbar_cityselect_tv, R.id.actionbar_tellphone_ib};
    private int[] outherId = {R.id.action_bar_title_tv};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initAnimation();
        // The bar starts hidden, so screens that want it must call showBar.
        hideBar();
        // Registers this activity with ActivityUtils on every creation.
        ActivityUtils.addActivity(this);
    }

    private void initAnimation() {
        //EditText晃动的动画
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
    }

    /**
     * -------------------EditText晃动的动画-----------------------
     *
     * @param v
     */
    public void startAnimation(View v) {
        if (animation != null) {
            // The one loaded animation is reused for any view passed in.
            v.startAnimation(animation);
        }
    }

    /***
     * 隐藏 ActionBar
     */
    public void hideBar() {
        // Cached on first use by hideBar, showBar or getMeActionBar.
        if (mActionBar == null) {
            mActionBar = getSupportActionBar();
        }
        mActionBar.hide();
    }

    /**
     * 显示 Action Bar
     */
    public void showBar() {
        if (mActionBar == null) {
            mActionBar = getSupportActionBar();
        }
        mActionBar.show();
    }

    /**
     * 获取 mActionBar
     *
     * @return mActionBar
     */
    public ActionBar getMeActionBar() {
        if (mActionBar == null) {
            mActionBar = getSupportActionBar();
        }
        return mActionBar;
    }

    /**
     * 修改 标题
     *
     * @param str 标题
     */
    public void setActionBarTitle(String str) {
        // Looks the title view up in the current layout on each call, so this works only after the
        // bar layout is inflated.
        TextView tv = (TextView) findViewById(R.id.action_bar_title_tv);
        tv.setText(str);
    }

    /**
     * 设置回退键
     *
     * @param context
     */
    public void setActionBarBack(final AppCompatActivity context, final int... result) {
        // Registers the given activity with ActivityUtils in addition to the registration done in
        // onCreate.
        addThis(context);
        final View view = findViewById(R.id.effect_comeback);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first optional code is used; for example, setActionBarBack(this,
                // Const.CODE_LOGIN_RESULT_CLSE) sets result 1003 before finishing, and with no
                // code the result is left unchanged.
                if (result.length != 0) {
                    context.setResult(result[0]);
                }
                context.finish();
            }
        });
    }

    /**
     * 添加 activity
     *
     * @param context
     */
    public void addThis(AppCompatActivity context) {
        ActivityUtils.addActivity(context);
    }

    /**
     * 修改 ActionBar 样式
     *
     * @param type 样式
     */
    public void changActionBar(int type) {
        // Type 0 shows the logo, city selector and phone button and hides the title; types 1 to 3
        // do the reverse and set their own titles; any other type leaves the bar as it is.
        switch (type) {
            case 0:     //主页
                show(homeId);
                setGone(outherId);
                break;
            case 1:     //记录
                show(outherId);
                setGone(homeId);
                setActionBarTitle("记录");
                break;
            case 2:     //会员中心
                show(outherId);
                setGone(homeId);
                setActionBarTitle("会员中心");
                break;
            case 3:     //我的界面
                show(outherId);
                setGone(homeId);
                setActionBarTitle("我的界面");
                break;
        }
    }

    /**
     * 改变 ActionBar 样式;展示
     *
     * @param id
     */
    private void show(int[] id) {
        for (int i = 0; i < id.length; i++) {
            View view = findViewById(id[i]);
            // Changes only views that are not already visible.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 改变 ActionBar 样式;隐藏
     *
     * @param id
     */
    private void setGone(int[] id) {
        for (int i = 0; i < id.length; i++) {
            View view = findViewById(id[i]);
            if (view.getVisibility() != View.GONE) {
                // GONE rather than INVISIBLE, so hidden views give up their space in the bar.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开提交
     */
    public Button getActionBarSubmit() {
        // Makes the button visible as a side effect and returns it; returns null when the current
        // layout has no such view.
        View view = findViewById(R.id.action_bar_submit);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return (Button) view;
    }

    /**
     * 打开转换
     */
    public Button getActionBarConvert() {
        // Same pattern as getActionBarSubmit, for the convert button.
        View view = findViewById(R.id.action_bar_convert);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return (Button) view;
    }

    /**
     * 打开更改
     */
    public Button getActionBarChang() {
        // Same pattern as getActionBarSubmit, for the change button.
        View view = findViewById(R.id.action_bar_change);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return (Button) view;
    }


    /***************************** popwindown *********************************/

    /**
     * 选择日期的Popwindown
     */
    public void popWindToDateSelect(final DateSelectListener dateSelectListener) {
        // Inflated with no parent, so the layout's root params are dropped and the popup's own
        // MATCH_PARENT size applies.
        View pop_view = LayoutInflater.from(this).inflate(R.layout.dialog_dateselect_layout, null);
        final PopupWindow pop = new PopupWindow(pop_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //设置 PopupWindow 位置
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //初始化 DatePicker
        final DatePicker date_picker = (DatePicker) pop_view.findViewById(R.id.date_picker);
        date_picker.setBottom(1);
        //button 事件
        pop_view.findViewById(R.id.pop_dateselect_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the listener is not called.
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        pop_view.findViewById(R.id.pop_dateselect_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup first, then hands the picker's date string to the listener.
                pop.dismiss();
                dateSelectListener.dateResult(date_picker.getdate());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; every key, back included, returns false without
        // going through the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 支付
     *
     * @param channel
     * @param amount
     * @param pay_rec_tel
     * @param pay_rec_telphone
     * @param pay_rec_address
     * @param pay_rec_time
     * @param pay_rec_yctime
     * @param pay_rec_midid
     * @param pay_rec_midname
     * @param pay_rec_name
     * @param pay_rec_beizhu
     * @param pay_rec_levelname
     * @param pay_rec_levelprice
     * @param pay_rec_coupon
     * @param pay_rec_ordstatus
     * @param pay_rec_ordmoney
     * @param pay_rec_yytype
     */
    public void startPay(final String channel, final String amount,
                         final String pay_rec_tel, final String pay_rec_telphone, final String pay_rec_address,
                         final String pay_rec_time, final String pay_rec_yctime, final String pay_rec_midid,
                         final String pay_rec_midname, final String pay_rec_name, final String pay_rec_beizhu,
                         final String pay_rec_levelname, final String pay_rec_levelprice, final String pay_rec_coupon,
                         final String pay_rec_ordstatus, final String pay_rec_ordmoney, final String pay_rec_yytype
            , final String order_id, final String type, final String pay_balance) {

        // Passes the callback below with flag 1, whereas the other overload passes the caller's
        // callback with flag 0.
        ProtocolService.startPay(channel, amount, pay_rec_tel, pay_rec_telphone, pay_rec_address, pay_rec_time, pay_rec_yctime, pay_rec_midid, pay_rec_midname, pay_rec_name, pay_rec_beizhu, pay_rec_levelname, pay_rec_levelprice, pay_rec_coupon, pay_rec_ordstatus, pay_rec_ordmoney, pay_rec_yytype, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is dropped with no message and no payment screen.
                if (responseInfo.result != null) {
                    Log.d("charge", responseInfo.result);
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    // The target is built from the running package name; for a package named
                    // com.solvatra.youles it is com.solvatra.youles.wxapi.WXPayEntryActivity.
                    ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    // The server's response body is passed on unchanged as the charge extra for
                    // the payment activity.
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", responseInfo.result);
                    // The payment outcome comes back through onActivityResult with request code 1,
                    // Const.REQUEST_CODE_PAYMENT.
                    startActivityForResult(intent, Const.REQUEST_CODE_PAYMENT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a toast is shown; no payment screen opens.
                ToastUtils.sendToast("网络加载失败");
            }
        }, 1,order_id,type,pay_balance);
    }


    /**
     * 支付
     *
     * @param channel
     * @param amount
     * @param pay_rec_tel
     * @param pay_rec_telphone
     * @param pay_rec_address
     * @param pay_rec_time
     * @param pay_rec_yctime
     * @param pay_rec_midid
     * @param pay_rec_midname
     * @param pay_rec_name
     * @param pay_rec_beizhu
     * @param pay_rec_levelname
     * @param pay_rec_levelprice
     * @param pay_rec_coupon
     * @param pay_rec_ordstatus
     * @param pay_rec_ordmoney
     * @param pay_rec_yytype
     * @param requestCallBack
     */
    public void startPay(final String channel, final String amount,
                         final String pay_rec_tel, final String pay_rec_telphone, final String pay_rec_address,
                         final String pay_rec_time, final String pay_rec_yctime, final String pay_rec_midid,
                         final String pay_rec_midname, final String pay_rec_name, final String pay_rec_beizhu,
                         final String pay_rec_levelname, final String pay_rec_levelprice, final String pay_rec_coupon,
                         final String pay_rec_ordstatus, final String pay_rec_ordmoney, final String pay_rec_yytype,
                         final RequestCallBack<String> requestCallBack, String order_id, String type, String pay_balance) {

        // Leaves all response handling to the caller's callback and passes flag 0 instead of 1.
        ProtocolService.startPay(channel, amount, pay_rec_tel, pay_rec_telphone, pay_rec_address, pay_rec_time, pay_rec_yctime, pay_rec_midid, pay_rec_midname, pay_rec_name, pay_rec_beizhu, pay_rec_levelname, pay_rec_levelprice, pay_rec_coupon, pay_rec_ordstatus, pay_rec_ordmoney, pay_rec_yytype, requestCallBack, 0,order_id,type,pay_balance);
    }


    /**
     * Receives the string from DatePicker.getdate when OK is tapped.
     */
    public interface DateSelectListener {
        void dateResult(String date);
    }


    /******************       umeng 开始      ***********************/

    @Override
    public void onResume() {
        super.onResume();
        // Each resume and pause is reported to MobclickAgent so the two calls pair up; subclasses
        // that override these must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
