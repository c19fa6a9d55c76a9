/*
 * Server answer giving one report in full. data holds thumb, title, carno, place, info, reply and
 * status, all read-only strings as parsed.
 */
package com.dortador.bean;

public class ReportDetail {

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

    /**
     * Fields missing from the answer stay null. status is kept as text, and no status values are
     * defined here.
     */
    public static class Data {

        private String thumb;
        private String title;
        private String carno;
        private String place;
        private String info;
        private String reply;
        private String status;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getCarno() {
            return carno;
        }

        public String getPlace() {
            return place;
        }

        public String getInfo() {
            return info;
        }

        public String getReply() {
            return reply;
        }

        public String getStatus() {
            return status;
        }
    }
}
