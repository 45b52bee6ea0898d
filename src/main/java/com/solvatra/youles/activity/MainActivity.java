/*
 * Hosts four tab fragments under a radio group, with a FragmentTabAdapter swapping them into the
 * content container. A tab change recolors the radio buttons and redraws the action bar for that
 * tab. onResume reapplies the login gate, the stored city and the action bar of the last tab. When
 * the tab manager reports a break-off, the login screen starts for a result; a successful login
 * clears the gate and sets toChanger, so the next onResume opens tab 1. The back key closes a
 * popup registered by a fragment, or else asks whether to exit.
 */
package com.solvatra.youles.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.citylocation.CityLocationSelectActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.base.ActivityUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.FragmentHome;
import com.solvatra.youles.fragmentandcontral.FragmentMe;
import com.solvatra.youles.fragmentandcontral.FragmentRecord;
import com.solvatra.youles.fragmentandcontral.FragmentTabAdapter;
import com.solvatra.youles.fragmentandcontral.FragmentVip;
import com.solvatra.youles.utils.MethodUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity{


    /*
   Fragment自动管理栏
    */
    private  FragmentTabAdapter fragmentContral;
    /**
     * Tab index last reported by the tab listener; onResume uses it to restore the action bar when
     * the activity returns.
     */
    private int fragmentIndex;

    //激活退出窗口
    private PopupWindow popupWindow_fragment_home;


    /*
   X控件注入自动管理
    */
    @ViewInject(R.id.rgp)
    private RadioGroup rgp;

    /**
     * Shows the stored CITY value; onResume replaces the text only when that value is non-empty.
     */
    @ViewInject(R.id.actionbar_cityselect_tv)
    private TextView cityTv;

    /*
    组件初始化
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //是否是登录过后转向首页
    private boolean toChanger = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before creatFragment, because creatFragment hands rgp
        // to the tab adapter and rgp is null until injection.
        ViewUtils.inject(this);
        setActionBarTitle("有了");
        addThis(this);
        //装载Fragment
        creatFragment();
        //检查更新
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // toChanger is used once: after a login result it jumps to tab 1 and is reset, so later
        // resumes keep the user's own tab.
        if(toChanger){
            fragmentContral.setCurrent(1);
            toChanger = false;
        }
        //拦截控制
        if(BaseApplication.getInstance().needsLogin()){
            // 1 is passed while login is needed and -1 otherwise; the check runs on every resume,
            // so the gate follows the current login state.
            fragmentContral.setContralBreakOff(1);
        }else {
            fragmentContral.setContralBreakOff(-1);
        }
        String city = BaseApplication.getInstance().getData(Const.CITY);
        //更换城市
        if(!MethodUtils.isEmpty(city)){
            cityTv.setText(city);
        }
        // Redraws the action bar for the tab last reported by the listener; fragmentIndex is 0
        // until the first tab event.
        changActionBar(fragmentIndex);
    }

    @OnClick({R.id.actionbar_cityselect_tv,R.id.effect_callphone})
    public void CityOnclick(View view){
        switch (view.getId()){
            //地址
            case R.id.actionbar_cityselect_tv :
                Intent intentToCitySelect = new Intent(this,
                        CityLocationSelectActivity.class);
                // Request code 100 is matched in onActivityResult, which also requires the city
                // screen to return result code 100.
                startActivityForResult(intentToCitySelect,100);
                break;
            //咨询客服
            case R.id.effect_callphone :
                sendDialogPhone();
                break;
        }
    }

    /*
   初始化Fragment
    */
    private void creatFragment(){
        //装载Fragment
        fragments.add(new FragmentHome());
        // List order sets the tab indices: Home is 0, Record is 1, Vip is 2, Me is 3. So
        // setCurrent(1) after login opens FragmentRecord.
        fragments.add(new FragmentRecord());
        fragments.add(new FragmentVip());
        fragments.add(new FragmentMe());
        //初始化自动管理器
        fragmentContral = new FragmentTabAdapter(getSupportFragmentManager(),fragments,R.id.content_linear,rgp);
        //关闭动画
        fragmentContral.setIsAnimation(false);
        //注册切换结果回调
        fragmentContral.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                //for文本遍历设置
                for(int i = 0; i<radioGroup.getChildCount() ;i++){
                    // Every child is reset to the unselected color, then only the child at index
                    // gets the selected color. This assumes that each child of rgp is a
                    // RadioButton and that index counts children in the same order.
                    RadioButton rd = (RadioButton) radioGroup.getChildAt(i);
                    rd.setTextColor(getResources().getColor(R.color.tab_bottom_text_color_no));
                }
                //设置选择颜色
                RadioButton rd = (RadioButton) radioGroup.getChildAt(index);
                rd.setTextColor(getResources().getColor(R.color.tab_bottom_text_color_ok));
                //自动更换ActionBar
                fragmentIndex = index;
                changActionBar(index);
            }
        });
        //拦截跳转
        fragmentContral.setOnBreakOffListener(new FragmentTabAdapter.OnBreakOffListener() {
            @Override
            public void OnBreakOffChanged(int indexs) {
                // The result comes back with Const.CODE_LOGIN_REQUEST, and only CODE_LOGIN_RESULT
                // clears the gate in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this,LoginActivity.class),Const.CODE_LOGIN_REQUEST);
            }
        });
    }

    /*
    全局上下文结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
        回调100 ： 城市选择
         */
        if(resultCode == 100 && requestCode == 100){
            /**
             * 消息提示
             */
            new SweetAlertDialog(this)
                    .setTitleText("有了提示您")
                    .setContentText("亲,您当前的位置是在 " + BaseApplication.getInstance().getData(Const.CITY) + " 预约时要注意哟")
                    .setConfirmText("     我知道了     ")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The city named in this dialog was already stored by the selection
                            // screen before it returned 100; the dialog only informs the user.
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }
        /*
        回调1002 ：起始登录
         */
        if(resultCode == Const.CODE_LOGIN_RESULT && requestCode == Const.CODE_LOGIN_REQUEST){
            // Login succeeded: -1 is passed to the tab manager, and toChanger makes onResume open
            // tab 1.
            fragmentContral.setContralBreakOff(-1);
            toChanger = true;
        }
    }


    /*
   咨询客服
    */
    public void sendDialogPhone(){
        // The dialog shows Const.SHOW_PHONE, while the call uses Const.CALL_PHONE, so the shown
        // text and the dialed number come from separate constants.
        new SweetAlertDialog(this)
                .setTitleText("母婴护理热线")
                .setContentText(Const.SHOW_PHONE)
                .setCancelText(" 取 消 ")
                .setConfirmText(" 拨 打 ")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent();
                        // This action starts the call directly instead of opening the dialer, and
                        // Android requires the CALL_PHONE permission for it.
                        intent.setAction("android.intent.action.CALL");
                        //这里添加客服热线
                        intent.setData(Uri.parse("tel:" + Const.CALL_PHONE));
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * activity的生命周期状态监听返回事件
     * @param keyCode 按键码
     * @param event 监听事件
     * @return 布尔型 判断
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a fragment's popup is showing, back only closes it and consumes the key, so
            // the exit dialog does not appear.
            if(popupWindow_fragment_home != null && popupWindow_fragment_home.isShowing()){
                popupWindow_fragment_home.dismiss();
                return true;
            }else {
                // The buttons are swapped from their usual roles: the cancel button is labelled
                // exit and runs ActivityUtils.finishAll, and the confirm button only dismisses.
                new SweetAlertDialog(this)
                        .setTitleText("您确定要退出程序吗？")
                        .setCancelText(" 退 出 ")
                        .setConfirmText(" 再看看 ")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ActivityUtils.finishAll();
                            }
                        })
                        .show();
            }
        }
        // Every path except closing the popup returns false, and the key is not passed to
        // super.onKeyDown.
        return false;
    }

    /**
     * 获取PopupWindos销毁
     * @param popupWindow 首页弹出窗口
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        // Fragments register their popup here so back can close it first; passing null sends back
        // straight to the exit dialog.
        this.popupWindow_fragment_home = popupWindow;
    }
    
}
