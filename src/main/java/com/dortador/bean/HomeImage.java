/*
 * Server answer holding a list of HomeImageData entries beside its flag and tip.
 */
package com.dortador.bean;

import java.util.List;

public class HomeImage {

    private String flag;
    private String tip;
    private List<HomeImageData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<HomeImageData> getData() {
        return data;
    }
}
