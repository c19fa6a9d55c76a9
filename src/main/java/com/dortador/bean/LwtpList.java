/*
 * One road-network point, with its coordinates held as lat and lng strings. It serves both as an
 * item of an Lwtp list and as the data of an LwtpDetail.
 */
package com.dortador.bean;

public class LwtpList {

    private String id;
    private String lat;
    private String lng;
    private String name;
    private String img;

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
