/*
 * Server answer whose data wraps a list of NewLists items, reached as getData().getList(). Both
 * data and the list are null when the answer lacks them.
 */
package com.dortador.bean;

import java.util.List;

public class News {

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

        private List<NewLists> list;

        public List<NewLists> getList() {
            return list;
        }
    }
}
