/*
 * Each entry describes a hall within a hotel through a hall id and a hotel id, the hotel name, an
 * image, an integer price and a list of style strings.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class JiudiansBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hallId;
        private String hotelId;
        private String hotelName;
        private String image;
        private int price;
        /**
         * Read as a JSON array of strings; a missing key leaves it null rather than empty.
         */
        private List<String> styles;

        public String getHallId() {
            return hallId;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }

        public List<String> getStyles() {
            return styles;
        }
    }
}
