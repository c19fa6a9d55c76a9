/*
 * Server answer whose data wraps a list of ReportList entries, reached as getData().getList(). If
 * the answer lacks the data object, getData returns null.
 */
package com.dortador.bean;

import java.util.List;

public class Report {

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

        private List<ReportList> list;

        public List<ReportList> getList() {
            return list;
        }
    }
}
