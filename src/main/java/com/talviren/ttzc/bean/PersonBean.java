/*
 * An rdata list of HlheadBean entries extended with a minimum service amount, the services offered
 * and past cases. Each service is only its name and each case only a cover. Gson fills the
 * inherited fields and the entry's own fields alike.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class PersonBean {
    private List<RdataBean> rdata;

    public List<RdataBean> getRdata() {
        return rdata;
    }

    public static class RdataBean extends HlheadBean.RdataBean {
        /**
         * An integer that reads 0 when the JSON lacks it.
         */
        private int minServiceAmount;
        private List<ServiceListBean> serviceList;
        private List<CaseListBean> caseList;

        public int getMinServiceAmount() {
            return minServiceAmount;
        }

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public List<CaseListBean> getCaseList() {
            return caseList;
        }

        public static class ServiceListBean {
            private String serviceName;

            public String getServiceName() {
                return serviceName;
            }
        }

        public static class CaseListBean {
            private String cover;

            public String getCover() {
                return cover;
            }
        }
    }
}
