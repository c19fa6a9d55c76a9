/*
 * One row of a Report list, with id, title, time and status strings, none of which can be changed
 * after parsing.
 */
package com.dortador.bean;

public class ReportList {

    private String id;
    private String title;
    private String time;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
