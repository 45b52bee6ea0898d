/*
 * Lists midwife entries for the stored city and opens a detail screen when one is tapped. The
 * fetch runs once per view creation in onCreateView. The inherited type string is converted by
 * getTypeToMid into the request's category code. A reply with message 1 is parsed, kept in list
 * and bound through MidWifeListViewAdapter with a scale effect. The click handler reads the tapped
 * entry from that same list and passes its midwife id and the original type to
 * MidWifeHomeActivity.
 */
package com.solvatra.youles.fragmentandcontral.menufragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.midwife.MidWifeHomeActivity;
import com.solvatra.youles.activity.midwife.bean.MidWifeListViewBeans;
import com.solvatra.youles.adapter.MidWifeListViewAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.FragmentMidWifeListBeans;
import com.solvatra.youles.networks.ProtocolService;

import java.util.ArrayList;

/**
 * 育儿师预约列表
 */
public class FragmentMidWifeList extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listView;
    /**
     * Becomes the list's empty view, so it shows whenever listView has no adapter or an adapter
     * with no items.
     */
    @ViewInject(R.id.isEnputy_list_tv)
    private TextView isenpty;
    /**
     * Assigned only by a successful reply with message 1. It is the same list handed to the
     * adapter, so a click position indexes it directly.
     */
    private ArrayList<MidWifeListViewBeans> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_midwifelist_layout, null);
        ViewUtils.inject(this,view);
        // Set before the request is sent, so the empty text shows until data arrives, or stays if
        // the request yields nothing.
        listView.setEmptyView(isenpty);
        // Called here rather than in onStart, so the data loads once each time the view is
        // created.
        getData();
        return view;
    }

    private void getData() {
        // The first argument is an empty string. type must hold a decimal integer, or
        // Integer.parseInt throws NumberFormatException before any request is made.
        ProtocolService.midwifeListAndDetailed("", BaseApplication.getInstance().getData(Const.CITY), getTypeToMid(Integer.parseInt(type)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                FragmentMidWifeListBeans beans=JSONObject.parseObject(responseInfo.result,FragmentMidWifeListBeans.class);
                // Any other message code is ignored, leaving the empty view on screen.
                if(beans.getMessage()==1){
                    list= (ArrayList<MidWifeListViewBeans>) beans.getData();
                    if(list!=null){
                        MidWifeListViewAdapter adapter=new MidWifeListViewAdapter(list,getActivity());
                        ListViewEffectUtils.setAdapters(listView,adapter,ListViewEffectUtils.SCALE);
                    }
                }
            }

            // Does nothing on failure; the empty view stays visible.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Maps the menu type to the request's category code: 2 gives "1", 3 gives "2", 4 gives "3",
     * and both 13 and 14 give "4". Any other value falls through and yields "". For example, type
     * "13" is parsed to 13 and sent as "4".
     */
    private String getTypeToMid(int type){
        String types="";
        switch (type){
            case (2):
                types="1";
                break;
            case (3):
                types="2";
                break;
            case (4):
                types="3";
                break;
            case (13):
                types="4";
                break;
            case (14):
                types="4";
                break;

        }
        return types;
    }
    /**
     * The position can only refer to a row shown from list, so list is non-null here whenever an
     * item can be tapped.
     */
    @OnItemClick(R.id.listview)
    public void onMidWifeItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent=new Intent(getActivity(),MidWifeHomeActivity.class);
        intent.putExtra(Const.MID_WIFE_ID,list.get(position).getMidwife_id());
        // Sends the original type string, not the mapped category code.
        intent.putExtra(Const.MENU_TYPE,type);
        startActivity(intent);
    }
}
