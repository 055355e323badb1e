/*
 * Each entry holds a name, a channel and a link, all strings. Gson leaves any of them null when
 * its key is missing.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class TuijianBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String channel;
        private String link;

        public String getName() {
            return name;
        }

        public String getChannel() {
            return channel;
        }

        public String getLink() {
            return link;
        }
    }
}
