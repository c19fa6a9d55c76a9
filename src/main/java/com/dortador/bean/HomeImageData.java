/*
 * One entry of a HomeImage list, with title, news_img and detail_url as read-only strings.
 */
package com.dortador.bean;

public class HomeImageData {

    private String title;
    private String news_img;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getNews_img() {
        return news_img;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
