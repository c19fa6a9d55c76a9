/*
 * Server answer whose data carries a start place and an end place, each given as an address with
 * latitude and longitude strings.
 */
package com.dortador.bean;

public class CollectInfo {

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
     * The begin and end fields come in matching triples. The coordinates stay strings, so a caller
     * that needs numbers must parse them and handle null or empty text.
     */
    public static class Data {

        private String begin_address;
        private String begin_lat;
        private String begin_lng;
        private String end_address;
        private String end_lat;
        private String end_lng;

        public String getBegin_address() {
            return begin_address;
        }

        public String getBegin_lat() {
            return begin_lat;
        }

        public String getBegin_lng() {
            return begin_lng;
        }

        public String getEnd_address() {
            return end_address;
        }

        public String getEnd_lat() {
            return end_lat;
        }

        public String getEnd_lng() {
            return end_lng;
        }
    }
}
