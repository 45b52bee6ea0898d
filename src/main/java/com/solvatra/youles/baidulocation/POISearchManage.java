/*
 * Runs keyword searches for points of interest inside one city through the map SDK and passes each
 * page of results to a listener. initSearch must run first: it stores the city and listener and
 * creates the search object, which citySearch and the result callback rely on. Each citySearch
 * sends an asynchronous request, and the SDK answers through onGetPoiResult on this object.
 */
package com.solvatra.youles.baidulocation;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市检索
 */
public class POISearchManage implements OnGetPoiSearchResultListener {

    private PoiCitySearchOption mPoiCitySearchOption;
    private PoiSearch mPoiSearch = null;
    private PoiSearchResultListener searchResultListener;
    private String city;

    /**
     * 初始化解析能力
     *
     * @param city
     */
    public void initSearch(String city, PoiSearchResultListener searchResultListener) {
        this.city = city;
        this.searchResultListener = searchResultListener;
        // 初始化检索对象
        mPoiSearch = PoiSearch.newInstance();
        //设置回调接口
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }


    /**
     * 开始根据城市查询
     *
     * @param kesword
     */
    public void citySearch(int page, String kesword) {
        // A fresh option object is built on each call, so city, keyword and page all come from the
        // current call; each page holds up to 30 results.
        mPoiCitySearchOption = new PoiCitySearchOption();
        mPoiCitySearchOption.city(city);
        mPoiCitySearchOption.keyword(kesword);
        mPoiCitySearchOption.pageCapacity(30);
        mPoiCitySearchOption.pageNum(page);
        mPoiSearch.searchInCity(mPoiCitySearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Null, not-found and other error results reach the listener as an empty list, so a
        // search that finds nothing replaces the results of the one before.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // Zero total pages and zero current page mark this empty reply.
            searchResultListener.getSearchResult(new ArrayList<PoiInfo>(), 0, 0);
            return;
        }
        //正常反馈
        searchResultListener.getSearchResult(poiResult.getAllPoi(), poiResult.getTotalPageNum(), poiResult.getCurrentPageNum());
    }


    /**
     * Detail results are ignored, since only city searches are requested here.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }


    /**
     * 检索结果接口
     */
    public interface PoiSearchResultListener {
        void getSearchResult(List<PoiInfo> poiInfos, int totalPage, int CurrentPage);
    }

}
