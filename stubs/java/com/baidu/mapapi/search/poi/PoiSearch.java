// Stand-in for Baidu's place search: finds places in the stand-in place list (Places) and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up only the local Places list, not Baidu's servers, and returns true whatever happens.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> all = Places.find(option.city, option.keyword);
        int cap = Math.max(1, option.pageCapacity);
        int from = Math.min(all.size(), Math.max(0, option.pageNum) * cap);
        final PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, Math.min(all.size(), from + cap))),
                (all.size() + cap - 1) / cap, option.pageNum);
        if (all.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        final OnGetPoiSearchResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetPoiResult(result);
            }
        });
        return true;
    }
}
