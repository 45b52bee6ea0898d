/*
 * Holds the carousel response: a list of ViewPagerBeans as data and an int message code, each
 * returned as it was set.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.util.List;

/**
 * 首页轮播图列表
 */
public class ViewPagerDatas {

    private List<ViewPagerBeans> data;
    private int message;

    public void setData(List<ViewPagerBeans> data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public List<ViewPagerBeans> getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }
}
