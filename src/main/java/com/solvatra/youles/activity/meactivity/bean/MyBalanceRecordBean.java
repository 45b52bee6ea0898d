/*
 * Holds a balance-record response made of an int message code and a list of DataEntity rows, each
 * row a set of string fields with plain getters and setters that do no checking or conversion.
 */
package com.solvatra.youles.activity.meactivity.bean;

import java.util.List;

public class MyBalanceRecordBean {

    /**
     * An int code, unlike the row fields, which are all strings.
     */
    private int message;

    private List<DataEntity> data;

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
     * One record row; every field stays text, so callers must parse money and time values
     * themselves.
     */
    public static class DataEntity {
        private String con_rec_status;//状态 0为获得 1为使用
        private String con_rec_content;
        /**
         * Kept as a string; nothing here parses or checks the amount.
         */
        private String con_rec_money;
        private String con_rec_uptime;
        private String con_rec_id;

        public void setCon_rec_status(String con_rec_status) {
            this.con_rec_status = con_rec_status;
        }

        public void setCon_rec_content(String con_rec_content) {
            this.con_rec_content = con_rec_content;
        }

        public void setCon_rec_money(String con_rec_money) {
            this.con_rec_money = con_rec_money;
        }

        public void setCon_rec_uptime(String con_rec_uptime) {
            this.con_rec_uptime = con_rec_uptime;
        }

        public void setCon_rec_id(String con_rec_id) {
            this.con_rec_id = con_rec_id;
        }

        public String getCon_rec_status() {
            return con_rec_status;
        }

        public String getCon_rec_content() {
            return con_rec_content;
        }

        public String getCon_rec_money() {
            return con_rec_money;
        }

        public String getCon_rec_uptime() {
            return con_rec_uptime;
        }

        public String getCon_rec_id() {
            return con_rec_id;
        }
    }
}
