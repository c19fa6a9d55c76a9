/*
 * Server answer whose data is a flat record of nine string fields. Each field is read through its
 * own getter and is never set in code, so every value is exactly as parsed.
 */
package com.dortador.bean;

public class JsxxdataS {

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
     * Any field missing from the answer stays null. No field is converted or checked, so its text
     * is whatever the server sent.
     */
    public static class Data {

        private String sfzmhm;
        private String xm;
        private String xb;
        private String csrq;
        private String djzsxxdz;
        private String zjcx;
        private String cclzrq;
        private String yxqz;
        private String syrq;

        public String getSfzmhm() {
            return sfzmhm;
        }

        public String getXm() {
            return xm;
        }

        public String getXb() {
            return xb;
        }

        public String getCsrq() {
            return csrq;
        }

        public String getDjzsxxdz() {
            return djzsxxdz;
        }

        public String getZjcx() {
            return zjcx;
        }

        public String getCclzrq() {
            return cclzrq;
        }

        public String getYxqz() {
            return yxqz;
        }

        public String getSyrq() {
            return syrq;
        }
    }
}
