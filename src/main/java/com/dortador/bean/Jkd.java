/*
 * Server answer holding a list of JkdData entries beside its flag and tip.
 */
package com.dortador.bean;

import java.util.List;

public class Jkd {

    private String flag;
    private String tip;
    private List<JkdData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<JkdData> getData() {
        return data;
    }
}
