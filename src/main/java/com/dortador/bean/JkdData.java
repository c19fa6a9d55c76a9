/*
 * One entry of a Jkd list, with all fields strings as parsed. name is the only field with a
 * setter, so it alone can be rewritten after parsing.
 */
package com.dortador.bean;

public class JkdData {

    private String id;
    private String name;
    private String vorp;
    private String video;
    private String username;
    private String password;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVorp() {
        return vorp;
    }

    public String getVideo() {
        return video;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
