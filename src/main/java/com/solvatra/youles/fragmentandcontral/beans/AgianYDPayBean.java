/*
 * Holds the parsed reply of a payment-record request: a single DataEntity plus an int message
 * code, filled by fastjson by key name through the setters. Only DataEntity implements
 * Serializable, so it, not the wrapper, is what can be placed in a Bundle or Intent. Every
 * DataEntity field is a String, so amounts like "1.00" and flags like "1" stay text and callers
 * must parse them before comparing or doing arithmetic.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.io.Serializable;

public class AgianYDPayBean {

    /**
     * data : {"pay_rec_remark":"","pay_rec_yctime":"1970-01-01 08:00:00","pay_rec_paytype":"微信","pay_rec_levelname":"金牌","pay_rec_userid":"6","pay_rec_ordmoney":"1.00","pay_rec_excharge":"0.99","pay_rec_levelprice":"1.00","pay_rec_id":"4","pay_rec_coupon":"0.00","pay_rec_balance":"0","pay_rec_flog":"1","pay_rec_money":"0.99","pay_rec_orderid":"14573096146254","pay_rec_time":"2016-03-08 21:06:54","pay_rec_ordstatus":"0","pay_rec_uptime":"1970-01-01 08:00:00","pay_rec_beizhu":"","pay_rec_status":"1","pay_rec_addtime":"2016-03-08 21:06:54","pay_rec_midid":"4"}
     * message : 1
     */

    private DataEntity data;
    /**
     * Taken straight from the top-level "message" key. The sample reply carries 1, and no code
     * here interprets the value.
     */
    private int message;

    /**
     * Setter names must match the JSON keys for fastjson to bind them; renaming one leaves its
     * field null after parsing.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Static nested, so it can be created without a wrapper instance. Being Serializable lets a
     * single record travel in a Bundle on its own.
     */
    public static class DataEntity implements Serializable {
        private String pay_rec_remark;
        private String pay_rec_yctime;
        private String pay_rec_paytype;
        private String pay_rec_levelname;
        private String pay_rec_userid;
        /**
         * Amount fields such as this, pay_rec_excharge, pay_rec_money and pay_rec_coupon arrive as
         * decimal text like "1.00" or "0.99". Parse them, for example with BigDecimal, before
         * comparing, because "1.0" and "1.00" differ as strings.
         */
        private String pay_rec_ordmoney;
        private String pay_rec_excharge;
        private String pay_rec_levelprice;
        private String pay_rec_id;
        private String pay_rec_coupon;
        /**
         * Also text, and the sample sends "0" without decimals, unlike the other amounts, so
         * format-sensitive code must not assume two decimal places.
         */
        private String pay_rec_balance;
        private String pay_rec_flog;
        /**
         * pay_rec_tel, pay_rec_name, pay_rec_midname, pay_rec_telphone and pay_rec_address are
         * absent from the sample reply. Any key the server omits leaves its field null, so callers
         * should null-check before display.
         */
        private String pay_rec_tel;
        private String pay_rec_money;
        /**
         * Order ids are long digit strings beyond the int range, so keeping them as String avoids
         * overflow on parsing.
         */
        private String pay_rec_orderid;
        /**
         * Time fields hold the server's formatted text unchanged; nothing here parses them into
         * dates.
         */
        private String pay_rec_time;
        private String pay_rec_name;
        private String pay_rec_ordstatus;
        private String pay_rec_uptime;
        private String pay_rec_midname;
        private String pay_rec_beizhu;
        private String pay_rec_status;
        private String pay_rec_telphone;
        private String pay_rec_addtime;
        private String pay_rec_address;
        private String pay_rec_midid;

        /**
         * These setters are what fastjson calls for each key; their order in the class does not
         * matter, only their names.
         */
        public void setPay_rec_remark(String pay_rec_remark) {
            this.pay_rec_remark = pay_rec_remark;
        }

        public void setPay_rec_yctime(String pay_rec_yctime) {
            this.pay_rec_yctime = pay_rec_yctime;
        }

        public void setPay_rec_paytype(String pay_rec_paytype) {
            this.pay_rec_paytype = pay_rec_paytype;
        }

        public void setPay_rec_levelname(String pay_rec_levelname) {
            this.pay_rec_levelname = pay_rec_levelname;
        }

        public void setPay_rec_userid(String pay_rec_userid) {
            this.pay_rec_userid = pay_rec_userid;
        }

        public void setPay_rec_ordmoney(String pay_rec_ordmoney) {
            this.pay_rec_ordmoney = pay_rec_ordmoney;
        }

        public void setPay_rec_excharge(String pay_rec_excharge) {
            this.pay_rec_excharge = pay_rec_excharge;
        }

        public void setPay_rec_levelprice(String pay_rec_levelprice) {
            this.pay_rec_levelprice = pay_rec_levelprice;
        }

        public void setPay_rec_id(String pay_rec_id) {
            this.pay_rec_id = pay_rec_id;
        }

        public void setPay_rec_coupon(String pay_rec_coupon) {
            this.pay_rec_coupon = pay_rec_coupon;
        }

        public void setPay_rec_balance(String pay_rec_balance) {
            this.pay_rec_balance = pay_rec_balance;
        }

        public void setPay_rec_flog(String pay_rec_flog) {
            this.pay_rec_flog = pay_rec_flog;
        }

        public void setPay_rec_tel(String pay_rec_tel) {
            this.pay_rec_tel = pay_rec_tel;
        }

        public void setPay_rec_money(String pay_rec_money) {
            this.pay_rec_money = pay_rec_money;
        }

        public void setPay_rec_orderid(String pay_rec_orderid) {
            this.pay_rec_orderid = pay_rec_orderid;
        }

        public void setPay_rec_time(String pay_rec_time) {
            this.pay_rec_time = pay_rec_time;
        }

        public void setPay_rec_name(String pay_rec_name) {
            this.pay_rec_name = pay_rec_name;
        }

        public void setPay_rec_ordstatus(String pay_rec_ordstatus) {
            this.pay_rec_ordstatus = pay_rec_ordstatus;
        }

        public void setPay_rec_uptime(String pay_rec_uptime) {
            this.pay_rec_uptime = pay_rec_uptime;
        }

        public void setPay_rec_midname(String pay_rec_midname) {
            this.pay_rec_midname = pay_rec_midname;
        }

        public void setPay_rec_beizhu(String pay_rec_beizhu) {
            this.pay_rec_beizhu = pay_rec_beizhu;
        }

        public void setPay_rec_status(String pay_rec_status) {
            this.pay_rec_status = pay_rec_status;
        }

        public void setPay_rec_telphone(String pay_rec_telphone) {
            this.pay_rec_telphone = pay_rec_telphone;
        }

        public void setPay_rec_addtime(String pay_rec_addtime) {
            this.pay_rec_addtime = pay_rec_addtime;
        }

        public void setPay_rec_address(String pay_rec_address) {
            this.pay_rec_address = pay_rec_address;
        }

        public void setPay_rec_midid(String pay_rec_midid) {
            this.pay_rec_midid = pay_rec_midid;
        }

        /**
         * Getters return the stored string as is: null when the key was absent, and the empty
         * string when the server sent "", as the sample does for remark and beizhu.
         */
        public String getPay_rec_remark() {
            return pay_rec_remark;
        }

        public String getPay_rec_yctime() {
            return pay_rec_yctime;
        }

        public String getPay_rec_paytype() {
            return pay_rec_paytype;
        }

        public String getPay_rec_levelname() {
            return pay_rec_levelname;
        }

        public String getPay_rec_userid() {
            return pay_rec_userid;
        }

        public String getPay_rec_ordmoney() {
            return pay_rec_ordmoney;
        }

        public String getPay_rec_excharge() {
            return pay_rec_excharge;
        }

        public String getPay_rec_levelprice() {
            return pay_rec_levelprice;
        }

        public String getPay_rec_id() {
            return pay_rec_id;
        }

        public String getPay_rec_coupon() {
            return pay_rec_coupon;
        }

        public String getPay_rec_balance() {
            return pay_rec_balance;
        }

        /**
         * Returns the raw flag text such as "1"; compare it with equals, not ==, since it is a
         * parsed String.
         */
        public String getPay_rec_flog() {
            return pay_rec_flog;
        }

        public String getPay_rec_tel() {
            return pay_rec_tel;
        }

        /**
         * Returns text such as "0.99"; no rounding or conversion happens in this class.
         */
        public String getPay_rec_money() {
            return pay_rec_money;
        }

        /**
         * Keep this as a String when passing it on; converting it to int would overflow for values
         * like the sample's fourteen-digit id.
         */
        public String getPay_rec_orderid() {
            return pay_rec_orderid;
        }

        public String getPay_rec_time() {
            return pay_rec_time;
        }

        public String getPay_rec_name() {
            return pay_rec_name;
        }

        public String getPay_rec_ordstatus() {
            return pay_rec_ordstatus;
        }

        public String getPay_rec_uptime() {
            return pay_rec_uptime;
        }

        public String getPay_rec_midname() {
            return pay_rec_midname;
        }

        public String getPay_rec_beizhu() {
            return pay_rec_beizhu;
        }

        /**
         * Status text such as "1" is passed through unchanged; this class attaches no meaning to
         * its values.
         */
        public String getPay_rec_status() {
            return pay_rec_status;
        }

        public String getPay_rec_telphone() {
            return pay_rec_telphone;
        }

        public String getPay_rec_addtime() {
            return pay_rec_addtime;
        }

        public String getPay_rec_address() {
            return pay_rec_address;
        }

        public String getPay_rec_midid() {
            return pay_rec_midid;
        }
    }
}
