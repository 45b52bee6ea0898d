/*
 * Serializable value holder for seven appointment-style fields. It can be filled in two ways: all
 * at once through the seven-argument constructor, or empty through the no-argument constructor and
 * then field by field through setters. yy_type and yy_outTime have getters but no setters, so only
 * the full constructor can give them values.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.io.Serializable;

public class YYServerData implements Serializable {

    public YYServerData() {
    }

    /**
     * The arguments are assigned in the order they are declared, so callers must pass yy_outTime
     * last, after yy_type.
     */
    public YYServerData(boolean yy_is, String yy_time, String yy_location, String yy_phone, String yy_remark, String yy_type, String yy_outTime) {
        this.yy_is = yy_is;
        this.yy_time = yy_time;
        this.yy_location = yy_location;
        this.yy_phone = yy_phone;
        this.yy_remark = yy_remark;
        this.yy_type = yy_type;
        this.yy_outTime = yy_outTime;
    }

    /**
     * With the no-argument constructor this is false, and every String field is null, until a
     * setter runs.
     */
    private boolean yy_is;
    private String yy_time;
    private String yy_location;
    private String yy_phone;
    private String yy_remark;
    private String yy_type;

    public String getYy_outTime() {
        return yy_outTime;
    }

    public String getYy_type() {
        return yy_type;
    }

    /**
     * Has no setter; after no-argument construction it stays null.
     */
    private String yy_outTime;

    public boolean isYy_is() {
        return yy_is;
    }

    public void setYy_is(boolean yy_is) {
        this.yy_is = yy_is;
    }

    public String getYy_time() {
        return yy_time;
    }

    public void setYy_time(String yy_time) {
        this.yy_time = yy_time;
    }

    public String getYy_location() {
        return yy_location;
    }

    public void setYy_location(String yy_location) {
        this.yy_location = yy_location;
    }

    public String getYy_phone() {
        return yy_phone;
    }

    public void setYy_phone(String yy_phone) {
        this.yy_phone = yy_phone;
    }

    public String getYy_remark() {
        return yy_remark;
    }

    public void setYy_remark(String yy_remark) {
        this.yy_remark = yy_remark;
    }
}
