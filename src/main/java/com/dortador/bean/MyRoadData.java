/*
 * One route entry of a MyRoad list. title is the only field with a setter, so it alone can be
 * rewritten after parsing.
 */
package com.dortador.bean;

public class MyRoadData {

    private String id;
    private String title;
    private String begin_city;
    private String end_city;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegin_city() {
        return begin_city;
    }

    public String getEnd_city() {
        return end_city;
    }
}
