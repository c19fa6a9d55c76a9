package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MyLocationConfiguration: only its location modes are used. */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
