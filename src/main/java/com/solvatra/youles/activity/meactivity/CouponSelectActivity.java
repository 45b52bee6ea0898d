/*
 * Lets the user pick one coupon by loading the member's coupons for the stored phone and parsing
 * the reply with fastjson into CouponBean. The coupons are then listed through
 * ListViewEffectUtils. A tap returns the chosen coupon's id, name and price to the caller and
 * closes the screen.
 */
package com.solvatra.youles.activity.meactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.adapter.CouponOneAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.CouponBean;
import com.solvatra.youles.networks.ProtocolService;

import java.util.ArrayList;

@ContentView(R.layout.activity_couponselect)
public class CouponSelectActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listView;
    private ArrayList<CouponBean.DataEntity> list;
    private CouponOneAdapter couponOneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarTitle("选择优惠券");
        setActionBarBack(this);
        getData();
    }


    public void getData() {
        progressDialogUtils.startDialog(CouponSelectActivity.this);
        ProtocolService.getMemberCoupon(BaseApplication.getInstance().getData(Const.USER_PHONE), "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so the dialog closes even if parsing throws.
                progressDialogUtils.dismisDialog();
                CouponBean beans = JSONObject.parseObject(responseInfo.result, CouponBean.class);
                list = (ArrayList<CouponBean.DataEntity>) beans.getData();
                // A reply without data leaves list null and no adapter set, so the list stays
                // empty and no tap can reach onCouponItemClick.
                if (list != null) {
                    couponOneAdapter = new CouponOneAdapter(list, CouponSelectActivity.this);
                    ListViewEffectUtils.setAdapters(listView, couponOneAdapter, ListViewEffectUtils.BOTTOM);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
            }
        });
    }

    @OnItemClick(R.id.listview)
    public void onCouponItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position indexes list directly, which matches because the adapter was built from this
        // same list.
        data.putExtra("coupon_id", list.get(position).getCoupon_id());
        data.putExtra("coupon_name", list.get(position).getCoupon_name());
        // coupon_money must be a whole-number string such as "20"; a value like "20.5" throws
        // NumberFormatException here.
        data.putExtra("coupon_price", Integer.parseInt(list.get(position).getCoupon_money()));
        // Result code 10001 is what the caller must check to read these extras.
        setResult(10001, data);
        finish();
    }

}
