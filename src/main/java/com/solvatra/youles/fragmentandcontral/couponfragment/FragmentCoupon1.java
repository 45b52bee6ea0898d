/*
 * Shows a list of the user's coupons, the used ones per its class comment. onCreateView inflates
 * the layout and injects listView. Each onStart then requests coupons with status "1" for the
 * phone number held by BaseApplication, with a progress dialog shown during the request. On
 * success the JSON is parsed into CouponBean and its records are bound to listView through a
 * CouponOneAdapter, with a bottom entry effect.
 */
package com.solvatra.youles.fragmentandcontral.couponfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.adapter.CouponOneAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.CouponBean;
import com.solvatra.youles.networks.ProtocolService;

import java.util.ArrayList;

/**
 * 已用优惠卷
 */
public class FragmentCoupon1 extends BaseFragment {

    private View mView;
    /**
     * Filled by ViewUtils.inject in onCreateView and null before that. onStart runs after the view
     * exists, so getData can use it.
     */
    @ViewInject(R.id.listview)
    private ListView listView;
    private CouponOneAdapter couponOneAdapter;
    private ArrayList<CouponBean.DataEntity> list;
    /*已使用*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null, so the layout's root is not attached and its XML layout params are
        // not applied against container.
        mView=inflater.inflate(R.layout.fragment_coupon1_layout,null);
        ViewUtils.inject(this,mView);
        return mView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this fragment requests the data again and builds
        // a new adapter.
        getData();
    }

    public void getData() {
        progressDialogUtils.startDialog(getActivity());
        // "1" picks which coupons the server returns. The same request with "0" serves the
        // unused-coupons fragment.
        ProtocolService.getMemberCoupon(BaseApplication.getInstance().getData(Const.USER_PHONE), "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                CouponBean beans = JSONObject.parseObject(responseInfo.result, CouponBean.class);
                list= (ArrayList<CouponBean.DataEntity>) beans.getData();
                // If the parsed data is null, no adapter is set and whatever the list showed
                // before stays on screen.
                if(list!=null){
                    couponOneAdapter=new CouponOneAdapter(list,getActivity());
                    ListViewEffectUtils.setAdapters(listView,couponOneAdapter,ListViewEffectUtils.BOTTOM);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only closes the dialog; the list keeps its previous contents.
                progressDialogUtils.dismisDialog();
            }
        });
    }
}
