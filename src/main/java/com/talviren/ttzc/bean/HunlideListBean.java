/*
 * The records sit two levels down, under data and then records. Each record keeps only a cover, a
 * theme and the wedding date as display text. A response without data leaves getData null, so
 * reaching the records needs a null check at each level.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class HunlideListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String cover;
            private String theme;
            private String weddingDateDisplay;

            public String getCover() {
                return cover;
            }

            public String getTheme() {
                return theme;
            }

            public String getWeddingDateDisplay() {
                return weddingDateDisplay;
            }
        }
    }
}
