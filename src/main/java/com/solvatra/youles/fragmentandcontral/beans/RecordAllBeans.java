/*
 * Holds a list of payment records from a reply together with an int message code, filled by
 * fastjson by key name through the setters. Each DataEntity stores its values as strings except
 * pay_rec_balance, which is an int.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with its DataEntity entries.
 */
public class RecordAllBeans implements Serializable {


    /**
     * data : [{"pay_rec_id":"1","pay_rec_money":"25294.88","pay_rec_status":"1","pay_rec_midid":"4","pay_rec_time":"2016-03-01 17:28:07","pay_rec_balance":10,"pay_rec_midphoto":"/static/midwife/2016/03/76f9082567.jpg","pay_rec_levelname":"会员","pay_rec_levelprice":"3409.00","pay_rec_orderid":"14570876106285","pay_rec_excharge":"25.00"}]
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
     * Null when the reply has no data key; otherwise it holds one DataEntity per record in the
     * order the server sent them.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Static nested and Serializable, so a single record can be handed to another screen on its
     * own.
     */
    public static class DataEntity implements Serializable {
        /**
         * pay_rec_id : 1
         * pay_rec_money : 25294.88
         * pay_rec_status : 1
         * pay_rec_midid : 4
         * pay_rec_time : 2016-03-01 17:28:07
         * pay_rec_balance : 10
         * pay_rec_midphoto : /static/midwife/2016/03/76f9082567.jpg
         * pay_rec_levelname : 会员
         * pay_rec_levelprice : 3409.00
         * pay_rec_orderid : 14570876106285
         * pay_rec_excharge : 25.00
         */

        private String pay_rec_id;
        /**
         * Money and price fields are decimal text such as "25294.88" and "3409.00"; parse them
         * before comparing or adding.
         */
        private String pay_rec_money;
        private String pay_rec_status;
        private String pay_rec_midid;
        private String pay_rec_time;
        /**
         * pay_rec_midname and pay_rec_address are not in the sample and stay null when absent.
         */
        private String pay_rec_midname;
        private String pay_rec_address;
        /**
         * The only int field. An absent key leaves it at 0, so a zero balance cannot be told apart
         * from a missing one.
         */
        private int pay_rec_balance;
        /**
         * A server-relative path as sent; nothing here adds a host.
         */
        private String pay_rec_midphoto;
        private String pay_rec_levelname;
        private String pay_rec_levelprice;
        /**
         * Order ids are digit strings like "14570876106285", which is beyond the int range, so
         * keeping them as String avoids overflow.
         */
        private String pay_rec_orderid;
        private String pay_rec_excharge;

        public void setPay_rec_id(String pay_rec_id) {
            this.pay_rec_id = pay_rec_id;
        }

        public void setPay_rec_money(String pay_rec_money) {
            this.pay_rec_money = pay_rec_money;
        }

        public void setPay_rec_status(String pay_rec_status) {
            this.pay_rec_status = pay_rec_status;
        }

        public void setPay_rec_midid(String pay_rec_midid) {
            this.pay_rec_midid = pay_rec_midid;
        }

        public void setPay_rec_time(String pay_rec_time) {
            this.pay_rec_time = pay_rec_time;
        }

        public void setPay_rec_midname(String pay_rec_midname) {
            this.pay_rec_midname = pay_rec_midname;
        }

        public void setPay_rec_address(String pay_rec_address) {
            this.pay_rec_address = pay_rec_address;
        }

        /**
         * Called by fastjson with the numeric balance, for example 10 from the sample.
         */
        public void setPay_rec_balance(int pay_rec_balance) {
            this.pay_rec_balance = pay_rec_balance;
        }

        public void setPay_rec_midphoto(String pay_rec_midphoto) {
            this.pay_rec_midphoto = pay_rec_midphoto;
        }

        public void setPay_rec_levelname(String pay_rec_levelname) {
            this.pay_rec_levelname = pay_rec_levelname;
        }

        public void setPay_rec_levelprice(String pay_rec_levelprice) {
            this.pay_rec_levelprice = pay_rec_levelprice;
        }

        public void setPay_rec_orderid(String pay_rec_orderid) {
            this.pay_rec_orderid = pay_rec_orderid;
        }

        public void setPay_rec_excharge(String pay_rec_excharge) {
            this.pay_rec_excharge = pay_rec_excharge;
        }

        public String getPay_rec_id() {
            return pay_rec_id;
        }

        public String getPay_rec_money() {
            return pay_rec_money;
        }

        public String getPay_rec_status() {
            return pay_rec_status;
        }

        public String getPay_rec_midid() {
            return pay_rec_midid;
        }

        public String getPay_rec_time() {
            return pay_rec_time;
        }

        public String getPay_rec_midname() {
            return pay_rec_midname;
        }

        public String getPay_rec_address() {
            return pay_rec_address;
        }

        /**
         * Returns 0 both for a real zero balance and for a missing key.
         */
        public int getPay_rec_balance() {
            return pay_rec_balance;
        }

        public String getPay_rec_midphoto() {
            return pay_rec_midphoto;
        }

        public String getPay_rec_levelname() {
            return pay_rec_levelname;
        }

        public String getPay_rec_levelprice() {
            return pay_rec_levelprice;
        }

        public String getPay_rec_orderid() {
            return pay_rec_orderid;
        }

        public String getPay_rec_excharge() {
            return pay_rec_excharge;
        }
    }
}
