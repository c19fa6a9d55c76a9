package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's GeoCoder: looks the address up in the stand-in's list of
 * places and answers later on the main thread; no match gives RESULT_NOT_FOUND.
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        // The city in the option is ignored here; only the address is matched against the list.
        List<PoiInfo> found = Places.find(option.address);
        if (found.isEmpty()) {
            result.error = GeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = found.get(0).location;
            result.address = found.get(0).address;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        // Always true here, even when nothing matches.
        return true;
    }

    /** Later answers are dropped. */
    public void destroy() {
        listener = null;
    }
}
