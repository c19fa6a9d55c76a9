/*
 * Server answer holding a list of RangeLocation points beside its flag and tip.
 */
package com.dortador.bean;

import java.util.List;

public class RangeLocationData {

    private String flag;
    private String tip;
    private List<RangeLocation> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<RangeLocation> getData() {
        return data;
    }
}
