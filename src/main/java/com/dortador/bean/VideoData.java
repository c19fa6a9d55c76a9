/*
 * One video point of a VideoDataList, with title, address, img, video and login strings.
 * is_collect is the only field with a setter, so a caller can change that flag on the entry in
 * place without parsing the list again.
 */
package com.dortador.bean;

public class VideoData {

    private String id;
    private String title;
    private String address;
    private String img;
    private String is_collect;
    private String video;
    private String username;
    private String password;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getVideo() {
        return video;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
