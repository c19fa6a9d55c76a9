/*
 * Unlike Baidu's class, which has setters, fixes here are immutable and built only in-package.
 */
package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: one position fix. */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String addrStr;
    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(int locType, String addrStr, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.addrStr = addrStr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }
}
