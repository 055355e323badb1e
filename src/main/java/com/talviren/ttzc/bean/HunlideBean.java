/*
 * A single rdata object holding the HlheadBean entry fields plus a province name and a profile,
 * all filled by Gson from one response.
 */
package com.talviren.ttzc.bean;

public class HunlideBean {
    private RdataBean rdata;

    public RdataBean getRdata() {
        return rdata;
    }

    public static class RdataBean extends HlheadBean.RdataBean {
        private String provinceName;
        private String profile;

        public String getProvinceName() {
            return provinceName;
        }

        public String getProfile() {
            return profile;
        }
    }
}
