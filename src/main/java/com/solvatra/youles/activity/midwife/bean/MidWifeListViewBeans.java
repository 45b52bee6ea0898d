/*
 * Holds one midwife list entry as plain Serializable fields with setters and getters, and adds no
 * checks or conversions. The list adapters read it once per row: the photo loads into the avatar,
 * the name and service count become text, the level name picks a grade icon, and each entry of the
 * auth list turns on a matching skill badge.
 */
package com.solvatra.youles.activity.midwife.bean;

import java.io.Serializable;
import java.util.List;

public class MidWifeListViewBeans implements Serializable {
    private String midwife_id;//接产婆id
    private String midwife_photo;//头像
    private String midwife_name;//昵称
    private String midwife_logo;//等级图标
    private String midwife_serv_num;//服务次数
    /**
     * The adapters loop over this list, so a null value throws there; entries they do not
     * recognise are skipped.
     */
    private List<String> midwife_auth;//技能认证

    public void setMidwife_serv_num(String midwife_serv_num) {
        this.midwife_serv_num = midwife_serv_num;
    }

    public void setMidwife_auth(List<String> midwife_auth) {
        this.midwife_auth = midwife_auth;
    }

    public void setMidwife_id(String midwife_id) {
        this.midwife_id = midwife_id;
    }

    public void setMidwife_photo(String midwife_photo) {
        this.midwife_photo = midwife_photo;
    }

    public void setMidwife_name(String midwife_name) {
        this.midwife_name = midwife_name;
    }

    public void setMidwife_logo(String midwife_logo) {
        this.midwife_logo = midwife_logo;
    }

    public String getMidwife_serv_num() {
        return midwife_serv_num;
    }

    public List<String> getMidwife_auth() {
        return midwife_auth;
    }

    public String getMidwife_id() {
        return midwife_id;
    }

    public String getMidwife_photo() {
        return midwife_photo;
    }

    public String getMidwife_name() {
        return midwife_name;
    }

    public String getMidwife_logo() {
        return midwife_logo;
    }



}
