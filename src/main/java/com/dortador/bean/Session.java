/*
 * Server answer whose data carries app_version_num and app_path_url. Both stay strings, so any
 * number in app_version_num must be parsed by the caller.
 */
package com.dortador.bean;

public class Session {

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

        private String app_version_num;
        private String app_path_url;

        public String getApp_version_num() {
            return app_version_num;
        }

        public String getApp_path_url() {
            return app_path_url;
        }
    }
}
