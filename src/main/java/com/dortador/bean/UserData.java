/*
 * Held by AppApplication as mUserData. userid and username have getters only and get their values
 * from parsing.
 */
package com.dortador.bean;

/** The logged-in user, data of UserDatas. */
public class UserData {

    private String userid;
    private String username;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
