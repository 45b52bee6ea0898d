/*
 * Requests the price for type 20 when the view is created, shows it in tv and keeps it as an int.
 * Tapping the grade button sends a user who needs to log in to LoginActivity, and anyone else to
 * YDPayActivity with that price.
 */
package com.solvatra.youles.fragmentandcontral.menufragment.twomenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.fragmentandcontral.beans.PriceOfGradeBean;
import com.solvatra.youles.utils.ToastUtils;

/**
 * 孕期厨娘 第二个选项
 */
public class FragmentTwoMenu extends BaseFragment {
    @ViewInject(R.id.twomenu_nurse_grade_gold_1)
    private TextView tv;
    /**
     * Stays 0 until a successful reply is parsed, and clickGradeYY treats 0 as not loaded.
     */
    private int price=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twomenu_layout, null);
        ViewUtils.inject(this, view);
        getPrice("20", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PriceOfGradeBean bean = JSONObject.parseObject(responseInfo.result, PriceOfGradeBean.class);
                // Only the first data entry is used. A message other than 1, or null or empty
                // data, leaves both tv and price unchanged.
                if (bean.getMessage()==1&&bean.getData()!=null&&bean.getData().size()>0){
                    tv.setText("¥ "+bean.getData().get(0).getMid_level_price());
                    // Integer.parseInt accepts only a whole-number string. A value such as "99.5"
                    // throws NumberFormatException after the label has already been set, and price
                    // stays 0.
                    price=Integer.parseInt(bean.getData().get(0).getMid_level_price());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {}
        });
        return view;
    }

    @OnClick({R.id.twomenu_nurse_grade_yy_ibtn_1})
    public void clickGradeYY(View view) {
        switch (view.getId()) {
            case R.id.twomenu_nurse_grade_yy_ibtn_1:
                // The login check comes before the price check, so a user who needs to log in is
                // sent there even when the price has loaded.
                if (BaseApplication.getInstance().needsLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A price of 0 covers a pending, failed or rejected request, and also a reply
                    // whose price is actually 0.
                    if (price==0){
                        ToastUtils.sendToast("网络加载失败");
                    }else {
                        Intent intent = new Intent(getActivity(), YDPayActivity.class);
                        intent.putExtra("server_type", "孕期厨娘");
                        intent.putExtra("server_price", price);
                        // mBundle's extras are added last, so a same-named key in it overrides
                        // server_type or server_price.
                        if (mBundle != null) {
                            intent.putExtras(mBundle);
                        }
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
