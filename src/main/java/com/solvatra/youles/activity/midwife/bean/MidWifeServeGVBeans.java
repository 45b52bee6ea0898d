/*
 * Carries one service's name, price and picture address, all as strings. Implementing Serializable
 * lets an instance travel as a Serializable extra in an Intent or Bundle.
 */
package com.solvatra.youles.activity.midwife.bean;

import java.io.Serializable;

/**
 * 助产师的一项服务:名称、价格和图片
 */
public class MidWifeServeGVBeans implements Serializable {
    private String name;//服务名称
    private String price;//价格
    private String photo;//图片地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
