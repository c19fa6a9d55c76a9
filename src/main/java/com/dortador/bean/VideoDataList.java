/*
 * Server answer holding a list of VideoData entries beside its flag and tip.
 */
package com.dortador.bean;

import java.util.List;

public class VideoDataList {

    private String flag;
    private String tip;
    private List<VideoData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<VideoData> getData() {
        return data;
    }
}
