/*
 * Holds the parsed coupon reply: a list of DataEntity rows plus an int message code, filled by
 * fastjson by key name through the setters. Each row keeps its id, amount, time, name and type as
 * strings.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.util.List;

public class CouponBean {

    /**
     * data : [{"coupon_id":"1","coupon_money":"1.00","coupon_time":"12364896","coupon_name":"VIP福利一","coupon_type":"1"}]
     * message : 1
     */

    private List<DataEntity> data;
    /**
     * Raw code from the "message" key; the sample sends 1.
     */
    private int message;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    /**
     * Null when the reply lacks a data key; callers should check before iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Static nested, so rows need no enclosing CouponBean. Unlike the payment beans it is not
     * Serializable, so a row cannot be put into a Bundle with putSerializable.
     */
    public static class DataEntity {
        /**
         * coupon_id : 1
         * coupon_money : 1.00
         * coupon_time : 12364896
         * coupon_name : VIP福利一
         * coupon_type : 1
         */

        private String coupon_id;
        /**
         * Amount text such as "1.00"; parse it before any arithmetic.
         */
        private String coupon_money;
        /**
         * Time is kept as text; nothing here parses it.
         */
        private String coupon_time;
        private String coupon_name;
        private String coupon_type;

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public void setCoupon_time(String coupon_time) {
            this.coupon_time = coupon_time;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_time() {
            return coupon_time;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_type() {
            return coupon_type;
        }
    }
}
