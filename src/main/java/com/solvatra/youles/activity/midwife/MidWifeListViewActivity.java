/*
 * Lists the midwives who offer one service type in the current city and returns the one the user
 * taps to the calling screen. onCreate binds the views, registers this activity for the list's
 * refresh callbacks and reads the service type. getdata then fetches the list and sets its adapter
 * with a scale effect. A tap sets result code 10000 with the chosen midwife's id and name and
 * closes the page.
 */
package com.solvatra.youles.activity.midwife;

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
import com.solvatra.youles.activity.midwife.bean.MidWifeListViewBeans;
import com.solvatra.youles.adapter.MidWifeListView2Adapter;
import com.solvatra.youles.adapter.MidWifeListViewAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.FragmentMidWifeListBeans;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.ToastUtils;
import com.solvatra.youles.wedigt.waterdroplistview.view.WaterDropListView;

import java.util.ArrayList;

/**
 * 同城--月子导师，厨娘--助产师集合页面
 */
@ContentView(R.layout.activity_midwifelistview)
public class MidWifeListViewActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
    /**
     * The layout view must be a WaterDropListView, because onCreate casts it to register the
     * refresh listener.
     */
    @ViewInject(R.id.midwifelistlistview_wdlistview)
    private ListView listView;  //装有数据
    private String serverType;
    /**
     * Null until a successful reply; onRefresh, the adapter and the item click all read it, and
     * click positions index it directly.
     */
    private ArrayList<MidWifeListViewBeans> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        ((WaterDropListView) listView).setWaterDropListViewListener(this);
        setActionBarTitle("助产师列表");
        setActionBarBack(this);

        Intent intent = getIntent();

        if (intent != null) {
            serverType = intent.getStringExtra("server_type");
        }

        getdata();
    }

    private void getdata() {
        progressDialogUtils.startDialog(this);
        // Uses the same endpoint as the home page's detail call, but passes an empty id and the
        // service type taken straight from the intent; the reply is parsed as a list bean.
        ProtocolService.midwifeListAndDetailed("", BaseApplication.getInstance().getData(Const.CITY), serverType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                FragmentMidWifeListBeans listBeans = JSONObject.parseObject(responseInfo.result, FragmentMidWifeListBeans.class);
                // A message other than 1 shows the no-midwife toast; a message of 1 with null data
                // shows nothing.
                if (listBeans.getMessage() == 1) {

                    list = (ArrayList<MidWifeListViewBeans>) listBeans.getData();
                    if (list != null) {
                        MidWifeListView2Adapter midWifeListViewAdapter = new MidWifeListView2Adapter(list, MidWifeListViewActivity.this);
                        // The adapter is set through ListViewEffectUtils with the SCALE effect
                        // rather than directly on the list.
                        ListViewEffectUtils.setAdapters(listView, midWifeListViewAdapter, ListViewEffectUtils.SCALE);
                    }
                } else {
                    ToastUtils.sendToast("当前没有可服务的助产师了~~~");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
                ToastUtils.sendToast("数据加载失败！请返回重试！");
            }
        });

    }


    @Override
    public void onRefresh() {
        // onRefresh sets the picker's own adapter again over the same list. If it runs before the
        // data loads, the list is null.
        listView.setAdapter(new MidWifeListView2Adapter(list, MidWifeListViewActivity.this));
    }

    @Override
    public void onLoadMore() {

    }

    @OnItemClick(R.id.midwifelistlistview_wdlistview)
    public void onMidWifeItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The picked midwife's id and name go back to the activity that started this one for a
        // result, under result code 10000.
        intent.putExtra("midwife_id", list.get(position).getMidwife_id());
        intent.putExtra("midwife_name",list.get(position).getMidwife_name());
        setResult(10000, intent);
        finish();
    }
}
