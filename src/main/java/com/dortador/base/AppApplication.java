/*
 * Holds the process-wide state that activities and fragments reach through getApplication: the
 * LocationService, the last known address and coordinates, and the logged-in user. onCreate builds
 * the location service and starts the map SDK and the push service before any activity is created,
 * so locationService is already set when a screen reads it.
 */
package com.dortador.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.dortador.bean.UserData;
import com.dortador.utils.LocationService;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: location service, current place and the logged-in user.
 */
public class AppApplication extends Application {

    public LocationService locationService;
    private String address = "";
    /**
     * Empty until the first location fix, so the server reads the position as unknown.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Null until setmUserData is first called.
     */
    private UserData mUserData;

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Coordinates are stored as text. A fix of 39.9 is stored as "39.9", and the empty default
     * stays until this setter runs.
     */
    public void setLatitude(double latitude) {
        this.latitude = String.valueOf(latitude);
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = String.valueOf(longitude);
    }

    public UserData getmUserData() {
        return mUserData;
    }

    public void setmUserData(UserData mUserData) {
        this.mUserData = mUserData;
    }
}
