/*
 * Server answer for a person's details. data holds phone, sex, realname and certno, plus two
 * places, home and company, each given as an address with lng and lat strings.
 */
package com.dortador.bean;

public class MyPerson {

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
     * The home and company fields form parallel triples of address, lng and lat. The coordinates
     * stay strings, so a caller that plots them must parse them and cope with null or empty text.
     */
    public static class Data {

        private String phone;
        private String sex;
        private String realname;
        private String certno;
        private String home_address;
        private String company_address;
        private String home_lng;
        private String home_lat;
        private String company_lng;
        private String company_lat;

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getRealname() {
            return realname;
        }

        public String getCertno() {
            return certno;
        }

        public String getHome_address() {
            return home_address;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getHome_lng() {
            return home_lng;
        }

        public String getHome_lat() {
            return home_lat;
        }

        public String getCompany_lng() {
            return company_lng;
        }

        public String getCompany_lat() {
            return company_lat;
        }
    }
}
