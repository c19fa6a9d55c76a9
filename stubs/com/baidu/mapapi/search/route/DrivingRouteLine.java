package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu search SDK's DrivingRouteLine: one planned drive. */
public class DrivingRouteLine {

    private final int distance;
    private final int duration;

    DrivingRouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
