/*
 * One entry of a Hot list, holding only a roadname string.
 */
package com.dortador.bean;

public class HotData {

    private String roadname;

    public String getRoadname() {
        return roadname;
    }
}
