/*
 * Searches for places in the stored city as the user types, and returns the address of the tapped
 * place. onCreate builds a POISearchManage scoped to CITY, with this activity as its result
 * listener, then registers the text watcher and binds the adapter over listPoiInfos. Each
 * non-empty text change starts a search, and each result replaces the list. A tap returns result
 * 1001 with the address in the "location" extra.
 */
package com.solvatra.youles.activity.citylocation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.adapter.CitySearchResultAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.baidulocation.POISearchManage;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * Funtion : 百度城区搜索
 * Basic : BaseActivity.class
 */
@ContentView(R.layout.activity_citysearch)
public class CitySearchActivity extends BaseActivity implements POISearchManage.PoiSearchResultListener,TextWatcher{

    /*
  X控件注入自动管理
   */
    @ViewInject(R.id.citysearch_listview)
    private ListView listView;
    @ViewInject(R.id.citysearch_input_edt)
    private EditText inputEdt;

    /*
    组件初始化
     */
    //当前页
    private int currenPage = 0;
    //共几页
    private int currenAll = 1;
    //adapter
    private CitySearchResultAdapter adapter;
    /**
     * Shared with the adapter; results clear and refill this instance rather than replacing it, so
     * the adapter keeps seeing the data.
     */
    private ArrayList<PoiInfo> listPoiInfos = new ArrayList<>();
    //地点搜索
    private POISearchManage poiSearchManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarTitle("服务地址");
        setActionBarBack(this);
        //查询初始化
        initSearch();
        //edittext 调节
        inputEdt.addTextChangedListener(this);
        //初始化listAdapter
        initListAdapter();
    }

    //初始化listview
    private void initListAdapter(){
        adapter = new CitySearchResultAdapter(listPoiInfos,this);
        ListViewEffectUtils.setAdapters(listView,adapter,ListViewEffectUtils.LEFT);
    }

    @OnItemClick(R.id.citysearch_listview)
    public void listViewItemClick(AdapterView<?> parent, View view, int position, long id){
        Intent data = new Intent();
        // The "location" extra and result 1001 match what CommonCityActivity reads in its
        // onActivityResult.
        PoiInfo poiInfo = listPoiInfos.get(position);
        if(poiInfo != null){
            data.putExtra("location",poiInfo.address);
            setResult(1001,data);
            finish();
        }
    }

    private void initSearch(){
        /*
      获取查询管理
       */
        poiSearchManage = new POISearchManage();
        // The city is read once here, so every search in this screen uses the city stored at
        // creation.
        poiSearchManage.initSearch(BaseApplication.getInstance().getData(Const.CITY), this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //更改时候更新搜索
        if(s.length() > 0 && poiSearchManage != null){
            // A search runs on each keystroke with currenPage, which stays 0 in this class, so
            // only the first page is requested. Clearing the field sends no search and keeps the
            // last results.
            poiSearchManage.citySearch(currenPage,s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void getSearchResult(List<PoiInfo> PoiInfos, int totalPageNum, int currentPageNum) {
        if(listPoiInfos != null){
            listPoiInfos.clear();
            // The list is replaced, not appended, so the rows always show the most recent
            // response.
            listPoiInfos.addAll(PoiInfos);
            adapter.notifyDataSetChanged();
        }
    }
}
