/*
 * Case detail response whose data is one object, not a list. It carries the header's fields plus a
 * list of image entries that each hold only a url. Gson fills the fields by name, and anything
 * absent stays null or 0.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class AnliDeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String theme;
        private String weddingDateDisplay;
        private String hotel;
        private String memo;
        private int price;
        /**
         * This is null when the response has no images key, so readers must check it before
         * iterating.
         */
        private List<ImagesBean> images;

        public String getCover() {
            return cover;
        }

        public String getTheme() {
            return theme;
        }

        public String getWeddingDateDisplay() {
            return weddingDateDisplay;
        }

        public String getHotel() {
            return hotel;
        }

        public String getMemo() {
            return memo;
        }

        public int getPrice() {
            return price;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
