/*
 * Gson also fills the id, title, subtitle and cover that this class inherits from
 * GonglveBean.DataBean.
 */
package com.talviren.ttzc.bean;

import java.util.List;

public class CbheadBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends GonglveBean.DataBean {}
}
