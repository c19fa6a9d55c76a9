/*
 * Unlike the parsed beans, it is filled through setters. Time, distance and speed are kept as
 * already formatted strings, so any unit or rounding is chosen by the code that sets them.
 */
package com.dortador.bean;

/** One route plan's time, distance and speed, shown by HorizontalScrollViewAdapter. */
public class RoadMessage {

    private String time;
    private String distance;
    private String speed;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
