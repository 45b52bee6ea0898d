/*
 * Holds one carousel entry as two strings, an image address and a page address, each with a getter
 * and setter. Being Serializable, entries can travel in a Bundle.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.io.Serializable;

/**
 * 首页轮播图的Bena
 */
public class ViewPagerBeans implements Serializable {

    /**
     * 网络图片地址
     */
    private String home_pic_photo;
    /**
     * 广告网页地址
     */
    private String home_pic_url;

    public String getHome_pic_photo() {
        return home_pic_photo;
    }

    public void setHome_pic_photo(String home_pic_photo) {
        this.home_pic_photo = home_pic_photo;
    }

    public String getHome_pic_url() {
        return home_pic_url;
    }

    public void setHome_pic_url(String home_pic_url) {
        this.home_pic_url = home_pic_url;
    }

}
