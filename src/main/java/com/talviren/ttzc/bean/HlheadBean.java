/*
 * The list sits under rdata, not data. Its entry type is the base that HunlideBean and PersonBean
 * extend, so renaming a field here changes the JSON keys that all three classes read.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class HlheadBean {
    private List<RdataBean> rdata;

    public List<RdataBean> getRdata() {
        return rdata;
    }

    public static class RdataBean {
        private String workerId;
        private String avator;
        private String name;
        private String vocation;

        public String getWorkerId() {
            return workerId;
        }

        public String getAvator() {
            return avator;
        }

        public String getName() {
            return name;
        }

        public String getVocation() {
            return vocation;
        }
    }
}
