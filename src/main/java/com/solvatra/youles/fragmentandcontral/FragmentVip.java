/*
 * Shows the VIP list. On view creation it injects the ListView and requests the member list
 * through ProtocolService. When the reply arrives, fastjson parses it into VipHomeBens and
 * VipHomeAdapter binds it to the list. The parsed list lives in a field shared by the network
 * callback and the item-click handler, so a tap can only resolve after a successful load. Tapping
 * a row sends the user to LoginActivity when BaseApplication reports that a login is needed,
 * otherwise it opens BalancePayActivity with the tapped entry as a serializable extra.
 */
package com.solvatra.youles.fragmentandcontral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.BalancePayActivity;
import com.solvatra.youles.adapter.VipHomeAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;
import com.solvatra.youles.networks.ProtocolService;

import java.util.ArrayList;

/**
 * Vip界面
 */
public class FragmentVip extends BaseFragment {

    /**
     * Filled by ViewUtils.inject in onCreateView; it is null before that call.
     */
    @ViewInject(R.id.listview)
    private ListView listView;

    private VipHomeAdapter vipHomeAdapter;
    /**
     * Set only by the success callback and read by itemOnclick. Row positions index into this same
     * list because it is also the adapter's data.
     */
    private ArrayList<VipHomeBens.DataEntity> list;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_layout, null);
        // Must run before getData so listView is bound by the time the callback sets the adapter;
        // it also wires the @OnItemClick handler below.
        ViewUtils.inject(this, view);
        // The request runs asynchronously, so the view is returned empty and filled when onSuccess
        // fires.
        getData();
        return view;
    }

    /**
     * 接收VIP的列表的信息
     */
    private void getData() {
        ProtocolService.getMember(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                VipHomeBens beans = JSONObject.parseObject(responseInfo.result, VipHomeBens.class);
                // A reply without data leaves list null, so the check below keeps the list view
                // without an adapter.
                list = (ArrayList<VipHomeBens.DataEntity>) beans.getData();

                if (list != null) {
                    vipHomeAdapter = new VipHomeAdapter(list, getActivity());
                    // The adapter is attached through ListViewEffectUtils with its BOTTOM constant
                    // rather than by calling listView.setAdapter here.
                    ListViewEffectUtils.setAdapters(listView, vipHomeAdapter, ListViewEffectUtils.BOTTOM);
                }
            }

            // Nothing is done on failure: no adapter is set and list keeps its previous value.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @OnItemClick(R.id.listview)
    public void itemOnclick(final AdapterView<?> parent, View view, int position, long id) {

        // The login check runs first, so a user who needs to log in never reaches the payment
        // screen; the return stops the second startActivity.
        if (BaseApplication.getInstance().needsLogin()) {
            //跳转登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }


        Intent intent = new Intent(getActivity(), BalancePayActivity.class);
        Bundle bundle = new Bundle();
        // The entry goes in under the key "vip", which the receiving screen must use to read it
        // back. Position equals the list index because the adapter was built over list.
        bundle.putSerializable("vip",list.get(position));
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
