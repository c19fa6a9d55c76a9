/*
 * Server answer whose data is one record of id, collectid, name and address strings, read through
 * getData() once data is known to be present.
 */
package com.dortador.bean;

public class VideoPic {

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

        private String id;
        private String collectid;
        private String name;
        private String address;

        public String getId() {
            return id;
        }

        public String getCollectid() {
            return collectid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
