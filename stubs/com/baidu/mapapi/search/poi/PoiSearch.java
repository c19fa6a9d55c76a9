package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch: finds the keyword in the stand-in's list of
 * places and answers later on the main thread; no match gives RESULT_NOT_FOUND and no places.
 */
public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        // Matches come from a fixed local list and only the keyword is used; Baidu's PoiSearch
        // sends the query to its online service instead.
        List<PoiInfo> found = Places.find(option.keyword);
        if (found.isEmpty()) {
            result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = found;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Later answers are dropped. */
    public void destroy() {
        listener = null;
    }
}
