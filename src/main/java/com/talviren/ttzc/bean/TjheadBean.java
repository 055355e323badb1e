/*
 * Each entry points to a case by caseAutoId and holds a name, an image, a price kept as text and a
 * list of scene strings.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class TjheadBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int caseAutoId;
        private String name;
        private String image;
        /**
         * A String, so Gson keeps the JSON value as text, and arithmetic needs a parse first.
         */
        private String price;
        private List<String> scenes;

        public int getCaseAutoId() {
            return caseAutoId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getScenes() {
            return scenes;
        }
    }
}
