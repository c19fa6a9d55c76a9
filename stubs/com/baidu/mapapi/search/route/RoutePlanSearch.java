package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch: three driving plans computed from the two
 * points (the straight line times 1.2, 1.35 and 1.5, driven at 30 km/h), answered later on the
 * main thread. A named place is looked up in the stand-in's list of places; an unknown one gives
 * RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = locate(option.from);
        LatLng to = locate(option.to);
        if (from == null || to == null) {
            result.error = DrivingRouteResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Baidu plans real roads online, but this stub scales the straight line: points 10 km
            // apart give 12000, 13500 and 15000 m, the first taking 1440 s at 30 km/h.
            double metres = distance(from, to);
            result.routeLines = new ArrayList<DrivingRouteLine>();
            for (double factor : new double[]{1.2, 1.35, 1.5}) {
                int length = (int) Math.round(metres * factor);
                result.routeLines.add(new DrivingRouteLine(length, (int) Math.round(length / (30 / 3.6))));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    private static LatLng locate(PlanNode node) {
        if (node.location != null) {
            return node.location;
        }
        // The node's city is ignored here; only the place name is matched.
        List<PoiInfo> found = Places.find(node.place);
        return found.isEmpty() ? null : found.get(0).location;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Later answers are dropped. */
    public void destroy() {
        listener = null;
    }
}
