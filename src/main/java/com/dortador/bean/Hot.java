/*
 * Server answer holding a list of HotData entries beside its flag and tip.
 */
package com.dortador.bean;

import java.util.List;

public class Hot {

    private String flag;
    private String tip;
    private List<HotData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<HotData> getData() {
        return data;
    }
}
