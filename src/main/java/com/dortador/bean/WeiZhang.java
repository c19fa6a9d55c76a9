/*
 * Server answer holding a list of WeiZhangData records, the rows that WeiZhangListAdapter shows.
 */
package com.dortador.bean;

import java.util.List;

public class WeiZhang {

    private String flag;
    private String tip;
    private List<WeiZhangData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<WeiZhangData> getData() {
        return data;
    }
}
