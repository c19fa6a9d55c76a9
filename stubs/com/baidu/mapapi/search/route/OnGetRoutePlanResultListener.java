package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener (driving plans only). */
public interface OnGetRoutePlanResultListener {

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
