/*
 * Lets the user pick a city. It first locates the device with the Baidu location manager under a
 * progress dialog. The location callback adds a header row and the located city, stores that city
 * as CITY if none is stored, and then requests the list of opened service cities from the server.
 * A response with message 1 appends a second header and the server cities; the dialog closes on
 * success or failure. Tapping a server city stores it and returns result 100.
 */
package com.solvatra.youles.activity.citylocation;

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
import com.solvatra.youles.activity.citylocation.bean.CityBean;
import com.solvatra.youles.activity.citylocation.bean.CitySelectBean;
import com.solvatra.youles.adapter.CityLocationSelectAdapter;
import com.solvatra.youles.baidulocation.BaiduLocationManager;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ProgressDialogUtils;

import java.util.ArrayList;

/**
 * Funtion : 切换城市
 * Basic : BaseActivity.class
 */
@ContentView(R.layout.activity_citylocationselect)
public class CityLocationSelectActivity extends BaseActivity{

    /*
    X控件注入自动管理
     */
    @ViewInject(R.id.cityselect_listview)
    private ListView listView;

    /*
    组件初始化
     */
    private CityLocationSelectAdapter adapter;
    /**
     * The adapter reads this same list, so each change is followed by notifyDataSetChanged. Rows
     * end up as: 0 GPS header, 1 located city, 2 service header, 3 onward server cities.
     */
    private ArrayList<CityBean> list = new ArrayList<>();

    /**
     * Opened in getLocation and closed only in the network callbacks, so it stays up from locating
     * through the city request.
     */
    private ProgressDialogUtils progressDialogUtils = new ProgressDialogUtils();

    /**
     * Set by the location callback just before getLocationCity reads it.
     */
    private String locationCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarTitle("选择城市");
        setActionBarBack(this);
        adapter = new CityLocationSelectAdapter(list,this);
        listView.setAdapter(adapter);
        //定位
        getLocation();
    }

    /**
     * Runs from the location callback, and each call appends two rows. The server request is
     * chained after them, so server rows always follow the GPS rows.
     */
    private void getLocationCity(){
        //非号写死
        list.add(new CityBean("－1","GPS定位城市"));
        list.add(new CityBean("0",locationCity));
        // Written only when no city is stored, so an earlier user choice is not overwritten by the
        // GPS result.
        if(MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.CITY))){
            BaseApplication.getInstance().setData(Const.CITY,locationCity);
        }
        adapter.notifyDataSetChanged();
        getData();
    }

    //获取数据
    private void getData(){
        //开始网络获取数据
        ProtocolService.getCitySelect(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                /**
                 * 关闭进度框
                 */
                progressDialogUtils.dismisDialog();
                //解析json数据
                CitySelectBean citySelectBean = JSONObject.parseObject(responseInfo.result,CitySelectBean.class);
                // Only message 1 adds rows; any other value leaves just the two GPS rows.
                if(citySelectBean.getMessage() == 1){
                    list.add(new CityBean("-1","已开通服务城市"));
                    list.addAll(citySelectBean.getData());
                    //数据提交刷新
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
            }
        });
    }

    @OnItemClick(R.id.cityselect_listview)
    public void OnItemListen(AdapterView<?> parent, View view, int position, long id){
        //前三项为标题和定位城市
        if(position > 2){
            BaseApplication.getInstance().setData(Const.CITY,list.get(position).getOpen_ci_name());
            adapter = new CityLocationSelectAdapter(list,this);
            listView.setAdapter(adapter);
            // Result 100 is the code MainActivity checks to show its city notice.
            setResult(100);
            finish();
        }
    }


    /*
    定位回调
     */
    private BaiduLocationManager manager;
    private void getLocation(){
        progressDialogUtils.startDialog(this);
        /*
            初始化管理器
         */
        BaiduLocationManager.init(getApplicationContext());
        manager = BaiduLocationManager.getInstance();
        manager.setLocationAddCallBack(new BaiduLocationManager.LocationStrAddCallBack() {
            @Override
            public void locationStrAdd(String provinces, String citys, String districts, String street) {
                //进行数据提交
                manager.stopLocation();
                locationCity = citys;
                getLocationCity();
            }
        });
        manager.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**关闭定位*/
        if(manager != null){
            manager.stopLocation();
        }
    }
}
