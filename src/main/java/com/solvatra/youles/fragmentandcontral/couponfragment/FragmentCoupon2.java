/*
 * Shows the user's unused coupons. The flow matches the used-coupons fragment except that the
 * status argument sent is "0". The view is inflated and injected in onCreateView. Each onStart
 * starts a progress dialog and requests the coupons for the stored phone number. A successful
 * reply is parsed into CouponBean and shown through CouponOneAdapter with a bottom entry effect.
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
 * 未使用优惠卷
 */
public class FragmentCoupon2 extends BaseFragment {

    private View mView;
    private ArrayList<CouponBean.DataEntity> list;
    private CouponOneAdapter couponOneAdapter;
    /**
     * Injected from the inflated layout by ViewUtils.inject; it must be in place before onSuccess
     * binds the adapter.
     */
    @ViewInject(R.id.listview)
    private ListView listView;
    /*未使用的优惠卷*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root keeps no layout params from container.
        mView=inflater.inflate(R.layout.fragment_coupon2_layout,null);
        ViewUtils.inject(this,mView);
        return mView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fetches again on each onStart, so the list is rebuilt whenever the fragment becomes
        // visible again.
        getData();
    }

    private void getData() {
        // Paired with dismisDialog in both callbacks, so the dialog closes whether the request
        // succeeds or fails.
        progressDialogUtils.startDialog(getActivity());
        // Status "0" selects the unused coupons; the user is identified by the phone number saved
        // under Const.USER_PHONE.
        ProtocolService.getMemberCoupon(BaseApplication.getInstance().getData(Const.USER_PHONE), "0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                CouponBean beans = JSONObject.parseObject(responseInfo.result, CouponBean.class);
                list= (ArrayList<CouponBean.DataEntity>) beans.getData();
                // A reply without data leaves the list untouched instead of clearing it.
                if(list!=null){
                    couponOneAdapter=new CouponOneAdapter(list,getActivity());
                    ListViewEffectUtils.setAdapters(listView,couponOneAdapter,ListViewEffectUtils.BOTTOM);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only the dialog is closed; no message is shown and the old list stays.
                progressDialogUtils.dismisDialog();
            }
        });
    }

}
