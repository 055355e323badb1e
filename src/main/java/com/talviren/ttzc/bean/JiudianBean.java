/*
 * Each entry carries two related ids, a title, an image and an integer price, which Gson fills by
 * name.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class JiudianBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String relateId;
        private String subRelateId;
        private String title;
        private String image;
        /**
         * This is an int, unlike TjheadBean's String price, so a fractional JSON value here makes
         * Gson throw instead of parsing.
         */
        private int price;

        public String getRelateId() {
            return relateId;
        }

        public String getSubRelateId() {
            return subRelateId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }
    }
}
