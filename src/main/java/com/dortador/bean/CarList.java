/*
 * Server answer holding a list of CarListData entries beside its flag and tip status fields.
 */
package com.dortador.bean;

import java.util.List;

public class CarList {

    private String flag;
    private String tip;
    private List<CarListData> data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public List<CarListData> getData() {
        return data;
    }
}
