/*
 * Holds a list of CityBean entries and an int message code, each returned exactly as it was set,
 * or null for data that was never set.
 */
package com.solvatra.youles.activity.citylocation.bean;

import java.util.List;

/**
 * 已开通城市列表
 */
public class CitySelectBean {

    private List<CityBean> data;
    private int message;

    public void setData(List<CityBean> data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public List<CityBean> getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }
}
