/*
 * One point in a RangeLocationData answer, with its position as lat and lng strings. Its other
 * fields have MarkList counterparts of the same names. They stay read-only strings as parsed, so a
 * caller must parse lat and lng before placing anything.
 */
package com.dortador.bean;

public class RangeLocation {

    private String id;
    private String lat;
    private String lng;
    private String type;
    private String vorp;
    private String video;
    private String photo;
    private String username;
    private String password;
    private String url;

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getType() {
        return type;
    }

    public String getVorp() {
        return vorp;
    }

    public String getVideo() {
        return video;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }
}
