/*
 * Gson fills these private fields by name from a case-list response. The getters only read them,
 * and any field missing from the JSON stays null or 0.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class AnliBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int autoId;
        private String theme;
        private String cover;
        private String scenes;
        /**
         * A whole number; the case tab shows 1299900 as ¥12999.
         */
        private int price;

        public int getAutoId() {
            return autoId;
        }

        public String getTheme() {
            return theme;
        }

        public String getCover() {
            return cover;
        }

        public String getScenes() {
            return scenes;
        }

        public int getPrice() {
            return price;
        }
    }
}
