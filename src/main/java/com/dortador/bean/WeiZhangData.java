/*
 * One record of a WeiZhang list. fine and points are strings, so WeiZhangListAdapter prints them
 * as sent, with no number parsing.
 */
package com.dortador.bean;

public class WeiZhangData {

    private String time;
    private String place;
    private String act;
    private String fine;
    private String points;

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }

    public String getAct() {
        return act;
    }

    public String getFine() {
        return fine;
    }

    public String getPoints() {
        return points;
    }
}
