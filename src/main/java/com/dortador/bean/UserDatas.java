/*
 * Server answer whose data is one UserData, the type that AppApplication keeps as mUserData.
 */
package com.dortador.bean;

public class UserDatas {

    private String flag;
    private String tip;
    private UserData data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public UserData getData() {
        return data;
    }
}
