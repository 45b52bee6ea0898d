/*
 * Shows the user's orders for record type "2", reloading them from ProtocolService.getRecord on
 * every start. Unlike the other record lists, list starts null and is taken from the first
 * successful reply. setAdapterAndEffect builds the adapter from it once and afterwards only
 * notifies it. A message other than 1 clears rows already shown, and a network failure shows a
 * toast.
 */
package com.solvatra.youles.fragmentandcontral.recordframent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.adapter.RecordAllAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.RecordAllBeans;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.ToastUtils;

import java.util.ArrayList;

public class FragmentRecordPaying extends BaseFragment {
    @ViewInject(R.id.record_all_listview)
    private ListView listView;
    @ViewInject(R.id.isEnputy_list_tv)
    private TextView emputy_tv;
    private RecordAllAdapter adapter;
    /**
     * Starts null. The first successful reply stores the returned data list itself, and later
     * replies clear and refill that object.
     */
    private ArrayList<RecordAllBeans.DataEntity> list;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recordall_layout, null);
        ViewUtils.inject(this, mView);
        listView.setEmptyView(emputy_tv);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on each start, so returning to this fragment reloads the type 2 orders.
        getData();
    }

    private void setAdapterAndEffect() {
        if (adapter == null) {
            // The adapter is built from whichever list object is current on the first successful
            // load. It is never rebuilt.
            adapter = new RecordAllAdapter(list, getActivity(),new RecordAllAdapter.Refresh() {
                @Override
                public void refresh() {
                    getData();
                }
            });
            ListViewEffectUtils.setAdapters(listView, adapter, ListViewEffectUtils.SCALE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        ProtocolService.getRecord(BaseApplication.getInstance().getData(Const.USER_PHONE), "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RecordAllBeans beans = JSONObject.parseObject(responseInfo.result, RecordAllBeans.class);
                if (beans.getMessage() == 1) {
                    // After the first reply, list is non-null, so later replies empty it and copy
                    // the new data in. addAll needs non-null data.
                    if (list != null) {
                        list.removeAll(list);
                        list.addAll(beans.getData());
                    } else {
                        // Reached only on the first successful reply. The cast requires the parsed
                        // data to be an ArrayList. If the data is null, no adapter is created and
                        // the empty view remains.
                        list = (ArrayList<RecordAllBeans.DataEntity>) beans.getData();
                    }
                    if (list != null) {
                        setAdapterAndEffect();
                    }
                } else {
                    // With no rows to drop, a message other than 1 changes nothing on screen.
                    if (list != null&&list.size()>0) {
                        list.removeAll(list);
                        setAdapterAndEffect();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The existing rows stay as they were; only a toast reports the failure.
                ToastUtils.sendToast("网络加载失败");
            }
        });
    }
}
