/*
 * Each entry in the data list carries id, title, subtitle and cover as strings. Gson fills them by
 * field name and leaves any absent one null. CbheadBean reuses this entry type.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class GonglveBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String subtitle;
        private String cover;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCover() {
            return cover;
        }
    }
}
