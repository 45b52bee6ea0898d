/*
 * Requests search-box suggestions from the map SDK for a keyword within a stored city and forwards
 * the suggestion list to a listener. initSearch creates the search object and registers this class
 * as its callback; until it runs, startSearch sends nothing and returns false.
 */
package com.solvatra.youles.baidulocation;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.List;

/**
 * 搜索提示，返回sug搜索结果，需要设置监听器
 */
public class SuggestSearchManage implements OnGetSuggestionResultListener {

    private SuggestionSearch mSuggestionSearch = null;
    private SearchResultListener searchResultListener;
    private String city;

    /**
     * 初始化解析能力
     *
     * @param city
     */
    public void initSearch(SearchResultListener searchResultListener, String city) {
        this.city = city;
        this.searchResultListener = searchResultListener;
        // 初始化提示搜索对象
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /**
     * 开始检索
     *
     * @param searchInfo
     * @return
     */
    public boolean startSearch(String searchInfo) {
        // Otherwise it returns the SDK's own answer on whether the request was sent, and the city
        // from initSearch limits every request.
        return mSuggestionSearch != null ? mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(searchInfo).city(city)) : false;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // With no listener set, the results are dropped.
        if (searchResultListener != null) {
            searchResultListener.getSearchResult(suggestionResult.getAllSuggestions());
        }
    }

    /**
     * 检索结果接口
     */
    public interface SearchResultListener {
        void getSearchResult(List<SuggestionResult.SuggestionInfo> infos);
    }

}
