/*
 * Holds one user's profile as five strings (name, phone, photo, money and address) with a getter
 * and setter for each. Being Serializable, it can be passed in a Bundle or Intent.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserInfoBeans implements Serializable {

    private String m_user_name;
    private String m_user_tel;
    /**
     * Unset fields stay null, so a profile built from a partial reply needs null checks before
     * display.
     */
    private String m_user_photo;
    /**
     * Money is kept as text and must be parsed before any arithmetic.
     */
    private String m_user_money;
    private String m_user_address;

    public String getM_user_name() {
        return m_user_name;
    }

    public void setM_user_name(String m_user_name) {
        this.m_user_name = m_user_name;
    }

    public String getM_user_tel() {
        return m_user_tel;
    }

    public void setM_user_tel(String m_user_tel) {
        this.m_user_tel = m_user_tel;
    }

    public String getM_user_photo() {
        return m_user_photo;
    }

    public void setM_user_photo(String m_user_photo) {
        this.m_user_photo = m_user_photo;
    }

    public String getM_user_money() {
        return m_user_money;
    }

    public void setM_user_money(String m_user_money) {
        this.m_user_money = m_user_money;
    }

    public String getM_user_address() {
        return m_user_address;
    }

    public void setM_user_address(String m_user_address) {
        this.m_user_address = m_user_address;
    }

}
