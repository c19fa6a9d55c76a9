/*
 * Server answer holding a list of MyRoadData routes beside its flag and tip.
 */
package com.dortador.bean;

import java.util.List;

public class MyRoad {

    private String flag;
    private String tip;
    private List<MyRoadData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<MyRoadData> getData() {
        return data;
    }
}
