/*
 * Shows the user's balance and a list of membership plans loaded from the server, and opens the
 * payment screen for a tapped plan. The balance is first taken from the launching Intent in
 * onCreate. It is then refreshed by the user-info request started in onStart, so the server value
 * overwrites the passed one when it arrives. The plan list is requested once in onCreate, and its
 * callback replaces both the list field and the adapter. Item taps index into that same list.
 */
package com.solvatra.youles.activity.meactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.menuactivity.BalancePayActivity;
import com.solvatra.youles.adapter.VipHomeAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.UserBeans;
import com.solvatra.youles.fragmentandcontral.beans.UserInfoBeans;
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;
import com.solvatra.youles.networks.ProtocolService;

import java.util.ArrayList;

@ContentView(R.layout.activity_mybalance)
public class MyBalanceActivity extends BaseActivity {

    @ViewInject(R.id.mybalance_balance_tv)
    private  TextView balance;
    @ViewInject(R.id.listview)
    private ListView listView;
    /**
     * Holds the plans from the last successful getMember response. It stays null until that
     * callback runs, and itemOnclick reads positions from it.
     */
    private  ArrayList<VipHomeBens.DataEntity> list;
    private VipHomeAdapter vipHomeAdapter;
    private UserInfoBeans userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("我的余额");

        setBalance();
        getData();
        //适配器数据
        vipHomeAdapter = new VipHomeAdapter(list, this);
        ListViewEffectUtils.setAdapters(listView, vipHomeAdapter, ListViewEffectUtils.BOTTOM);
    }

    private void setBalance() {
        String balanceStr = getIntent().getStringExtra(Const.USER_BLANACE);
        balance.setText("￥" + balanceStr);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart rather than onCreate, the balance reloads each time the
        // screen returns to the foreground, for example after coming back from the payment screen.
        getUserMessage(BaseApplication.getInstance().getData(Const.USER_PHONE));
    }

    private void getData() {
        progressDialogUtils.startDialog(this);
        ProtocolService.getMember(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                VipHomeBens vipHomeBens = JSONObject.parseObject(responseInfo.result, VipHomeBens.class);
                list = (ArrayList<VipHomeBens.DataEntity>) vipHomeBens.getData();
                // A null data array leaves the adapter set up in onCreate in place.
                if (list != null) {
                    vipHomeAdapter = new VipHomeAdapter(list, MyBalanceActivity.this);
                    ListViewEffectUtils.setAdapters(listView, vipHomeAdapter, ListViewEffectUtils.BOTTOM);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
            }
        });
    }
    @OnItemClick(R.id.listview)
    public void itemOnclick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(MyBalanceActivity.this, BalancePayActivity.class);
        Bundle bundle = new Bundle();
        // Position i maps straight onto list because the adapter was built over this same list
        // object. The chosen plan travels as a Serializable extra under the key vip.
        bundle.putSerializable("vip", list.get(i));
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @OnClick(R.id.mybalance_change_btn)
    public void btnOnclick(View view) {
        startActivity(new Intent(this, MyBalanceRecordActivity.class));
    }
    private void getUserMessage(String phone) {
        ProtocolService.userMessage(phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UserBeans userBeans = JSONObject.parseObject(responseInfo.result, UserBeans.class);
                // Only a message value of 1 counts as success. Any other value, or a null parse
                // result, keeps the balance already on screen.
                if (userBeans != null && userBeans.getMessage() == 1) {
                    userInfo = userBeans.getData();
                    if (userInfo != null) {
                        balance.setText("￥"+ userInfo.getM_user_money());
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
