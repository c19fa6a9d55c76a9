/*
 * One news item, with all fields read-only strings. TrafficInfoAdapter, and the NewListAdapter it
 * extends, take lists of these items as their rows.
 */
package com.dortador.bean;

public class NewLists {

    private String title;
    private String news_img;
    private String time;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getNews_img() {
        return news_img;
    }

    public String getTime() {
        return time;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
