/*
 * Holds the user-info response: one UserInfoBeans object as data and an int message code, set and
 * read through plain accessors.
 */
package com.solvatra.youles.fragmentandcontral.beans;

/**
 * 个人信息请求的返回
 */
public class UserBeans {

    private UserInfoBeans data;
    private int message;

    public void setData(UserInfoBeans data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public UserInfoBeans getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }
}
