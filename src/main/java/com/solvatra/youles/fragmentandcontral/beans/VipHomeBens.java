/*
 * Holds the VIP home response: an int message code plus a list of DataEntity records, each
 * carrying rech_ fields as strings or string lists. Every member is a plain getter or setter with
 * no checks, and the whole graph is Serializable so it can be stored or passed as one object.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.io.Serializable;
import java.util.List;

/**
 * vip首页数据
 */
public class VipHomeBens implements Serializable{

    /**
     * Stays null until setData is called; getData returns this same list object, so changes
     * through either side are shared.
     */
    private List<DataEntity> data;
    private int message;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Serializable like its outer class. Serializing an instance also needs the list objects
     * placed in its fields to be serializable.
     */
    public static class DataEntity implements Serializable{

        private String rech_id;
        private List<String> rech_explain;
        private List<String> rech_content;
        private String rech_uptime;
        /**
         * Kept as a String rather than a number, so a caller that needs to compute with it must
         * parse it first.
         */
        private String rech_money;
        private String rech_color;
        private String rech_coupon;

        public void setRech_id(String rech_id) {
            this.rech_id = rech_id;
        }

        public void setRech_explain(List<String> rech_explain) {
            this.rech_explain = rech_explain;
        }

        public void setRech_content(List<String> rech_content) {
            this.rech_content = rech_content;
        }

        public void setRech_uptime(String rech_uptime) {
            this.rech_uptime = rech_uptime;
        }

        public void setRech_money(String rech_money) {
            this.rech_money = rech_money;
        }

        public void setRech_color(String rech_color) {
            this.rech_color = rech_color;
        }

        public void setRech_coupon(String rech_coupon) {
            this.rech_coupon = rech_coupon;
        }

        public String getRech_id() {
            return rech_id;
        }

        public List<String> getRech_explain() {
            return rech_explain;
        }

        public List<String> getRech_content() {
            return rech_content;
        }

        public String getRech_uptime() {
            return rech_uptime;
        }

        public String getRech_money() {
            return rech_money;
        }

        public String getRech_color() {
            return rech_color;
        }

        public String getRech_coupon() {
            return rech_coupon;
        }
    }
}
