/*
 * One car entry of a CarList, with every field a read-only string as parsed. Because it is
 * Serializable, it can be passed whole in an Intent extra or a Bundle between screens.
 */
package com.dortador.bean;

import java.io.Serializable;

public class CarListData implements Serializable {

    private String id;
    private String carno;
    private String color;
    private String phone;
    private String carvin;
    private String is_common;

    public String getId() {
        return id;
    }

    public String getCarno() {
        return carno;
    }

    public String getColor() {
        return color;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarvin() {
        return carvin;
    }

    public String getIs_common() {
        return is_common;
    }
}
