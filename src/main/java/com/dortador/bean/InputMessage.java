/*
 * Server answer whose data holds a single shareurl string, read as getData().getShareurl(), which
 * needs data to be present.
 */
package com.dortador.bean;

public class InputMessage {

    private String flag;
    private String tip;
    private Data data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String shareurl;

        public String getShareurl() {
            return shareurl;
        }
    }
}
