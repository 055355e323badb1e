/*
 * A data list whose entries each hold a single picture string, filled by Gson.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class ImageheadBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
