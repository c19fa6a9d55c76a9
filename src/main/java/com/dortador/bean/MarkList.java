/*
 * Pairs a map Marker with the fields of the point it stands for, so a marker can be matched back
 * to its id, type, stream address and login. Unlike the parsed answer beans, every field here has
 * a setter and starts as null. The caller therefore fills an entry one field at a time.
 */
package com.dortador.bean;

import com.baidu.mapapi.map.Marker;

/** A marker on the map with the fields of its point; flag "1" a point, "2" a road-network picture. */
public class MarkList {

    /**
     * The map marker this entry describes, set separately from the point fields.
     */
    private Marker marker;
    private String id;
    private String type;
    private String vorp;
    private String video;
    private String photo;
    private String username;
    private String password;
    private String url;
    /**
     * Tells the two marker kinds apart; this class gives no meaning to any other value.
     */
    private String flag;

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVorp() {
        return vorp;
    }

    public void setVorp(String vorp) {
        this.vorp = vorp;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
