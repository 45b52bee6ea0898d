/*
 * Lists the current user's balance records, fetched from the server with the phone number kept in
 * application storage. The request is issued in onStart, so the records reload every time the
 * screen becomes visible. Each successful response replaces the list and builds a fresh adapter
 * with an alpha list animation.
 */
package com.solvatra.youles.activity.meactivity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.meactivity.bean.MyBalanceRecordBean;
import com.solvatra.youles.adapter.BalanceRecordAllAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;

import java.util.ArrayList;

@ContentView(R.layout.activity_mebalancerecord_layout)
public class MyBalanceRecordActivity extends BaseActivity {
/**
 * Starts empty so the field is not null before the first response. A successful response replaces
 * it with the parsed data.
 */
private ArrayList<MyBalanceRecordBean.DataEntity> list = new ArrayList<>();
    @ViewInject(R.id.balancerecord_all_listview)
    private ListView listView;
    private BalanceRecordAllAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("余额记录");
    }

    @Override
    public void onStart() {
        super.onStart();
        getData();
    }

    private void setAdapterAndEffect() {
        // A new adapter is created on each call instead of the old one being updated, so it always
        // wraps the list reference assigned just before.
        adapter = new BalanceRecordAllAdapter(list, this);
        ListViewEffectUtils.setAdapters(listView, adapter, ListViewEffectUtils.ALPHA);
    }

    private void getData() {
        progressDialogUtils.startDialog(this);
        ProtocolService.getBalanceRecord(BaseApplication.getInstance().getData(Const.USER_PHONE), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                MyBalanceRecordBean bean = JSONObject.parseObject(responseInfo.result, MyBalanceRecordBean.class);
                // Only message 1 counts as success. Otherwise the previous list and adapter stay
                // as they are, and the progress dialog has already been closed.
                if (bean.getMessage() == 1) {
                    list = (ArrayList<MyBalanceRecordBean.DataEntity>) bean.getData();
                    setAdapterAndEffect();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
            }
        });
    }
}
