/*
 * Holds the parsed reply for a single midwife's home page: one DataEntity plus an int message
 * code. DataEntity mixes plain strings with four lists: service entries typed as
 * MidWifeServeGVBeans, skills and auth as string lists, and comments as Midwife_commentEntity.
 * fastjson fills each field by key name through the setters. DataEntity and Midwife_commentEntity
 * are both non-static inner classes, so every instance is tied to an enclosing object, and neither
 * implements Serializable.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import com.solvatra.youles.activity.midwife.bean.MidWifeServeGVBeans;

import java.util.List;

public class MidWifeHomeBean {

    /**
     * data : {"midwife_id":"39","midwife_major":"1级","midwife_punctal":"极好","midwife_position":"妇幼保健院北京","midwife_age":"3年","midwife_opencity":"北京市","midwife_service":[{},{},{}],"midwife_person":"可爱开朗","midwife_skill":{"1":"分娩","2":"亚低温","3":"产后护理","4":"回奶","5":"乳腺检查"},"midwife_comment":[{"comment_midid":"39","comment_uptime":"2016-03-24 23:10:35","comment_id":"11","comment_photo":"2016/03/24\\67b440d497.jpg"}],"midwife_photo":"2016/03/21\\22d50b957a.jpg"}
     * message : 6
     */

    private DataEntity data;
    /**
     * The sample reply carries 6 here rather than 1; no code here interprets the value.
     */
    private int message;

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
     * Inner, not static, so creating one by hand needs an enclosing bean, written outer.new
     * DataEntity().
     */
    public class DataEntity {
        /**
         * midwife_id : 39
         * midwife_major : 1级
         * midwife_punctal : 极好
         * midwife_age : 3年
         * midwife_opencity : 北京市
         * midwife_service : [{},{},{}]
         * midwife_person : 可爱开朗
         * midwife_skill : {"1":"分娩","2":"亚低温","3":"产后护理","4":"回奶","5":"乳腺检查"}
         * midwife_comment : [{"comment_midid":"39","comment_uptime":"2016-03-24 23:10:35","comment_id":"11","comment_photo":"2016/03/24\\67b440d497.jpg"}]
         * midwife_photo : 2016/03/21\22d50b957a.jpg
         */

        private String midwife_serv_num;
        private String midwife_id;
        private String midwife_name;
        /**
         * midwife_position appears in the sample reply, but no field or setter here takes it.
         */
        private String midwife_major;
        private String midwife_punctal;
        private String midwife_age;
        private String midwife_opencity;
        /**
         * The sample shows empty objects here, which give entries whose own fields keep their
         * defaults.
         */
        private List<MidWifeServeGVBeans> midwife_service;
        private String midwife_person;
        /**
         * Declared as a list of strings; it is null when the key is missing, so check before
         * iterating.
         */
        private List<String> midwife_skill;
        /**
         * May be null or empty; each entry is a Midwife_commentEntity built inside this
         * DataEntity.
         */
        private List<Midwife_commentEntity> midwife_comment;
        private String midwife_photo;
        private String midwife_logo;
        private String midwife_province;
        private String midwife_serv;
        private List<String> midwife_auth;

        /**
         * Setters are the entry points fastjson uses by key name; renaming one stops that key from
         * being stored.
         */
        public void setMidwife_age(String midwife_age) {
            this.midwife_age = midwife_age;
        }

        public void setMidwife_service(List<MidWifeServeGVBeans> midwife_service) {
            this.midwife_service = midwife_service;
        }

        public void setMidwife_auth(List<String> midwife_auth) {
            this.midwife_auth = midwife_auth;
        }

        public void setMidwife_opencity(String midwife_opencity) {
            this.midwife_opencity = midwife_opencity;
        }

        public void setMidwife_id(String midwife_id) {
            this.midwife_id = midwife_id;
        }

        public void setMidwife_skill(List<String> midwife_skill) {
            this.midwife_skill = midwife_skill;
        }

        public void setMidwife_serv(String midwife_serv) {
            this.midwife_serv = midwife_serv;
        }

        public void setMidwife_serv_num(String midwife_serv_num) {
            this.midwife_serv_num = midwife_serv_num;
        }

        public void setMidwife_province(String midwife_province) {
            this.midwife_province = midwife_province;
        }

        public void setMidwife_person(String midwife_person) {
            this.midwife_person = midwife_person;
        }

        public void setMidwife_comment(List<Midwife_commentEntity> midwife_comment) {
            this.midwife_comment = midwife_comment;
        }

        public void setMidwife_photo(String midwife_photo) {
            this.midwife_photo = midwife_photo;
        }

        public void setMidwife_major(String midwife_major) {
            this.midwife_major = midwife_major;
        }

        public void setMidwife_punctal(String midwife_punctal) {
            this.midwife_punctal = midwife_punctal;
        }

        public void setMidwife_name(String midwife_name) {
            this.midwife_name = midwife_name;
        }

        public void setMidwife_logo(String midwife_logo) {
            this.midwife_logo = midwife_logo;
        }

        public String getMidwife_age() {
            return midwife_age;
        }

        /**
         * Returns the list held by the bean itself, so a caller that changes it changes what every
         * later reader sees.
         */
        public List<MidWifeServeGVBeans> getMidwife_service() {
            return midwife_service;
        }

        public List<String> getMidwife_auth() {
            return midwife_auth;
        }

        public String getMidwife_opencity() {
            return midwife_opencity;
        }

        public String getMidwife_id() {
            return midwife_id;
        }

        public List<String> getMidwife_skill() {
            return midwife_skill;
        }

        public String getMidwife_serv() {
            return midwife_serv;
        }

        public String getMidwife_serv_num() {
            return midwife_serv_num;
        }

        public String getMidwife_province() {
            return midwife_province;
        }

        public String getMidwife_person() {
            return midwife_person;
        }

        public List<Midwife_commentEntity> getMidwife_comment() {
            return midwife_comment;
        }

        public String getMidwife_photo() {
            return midwife_photo;
        }

        public String getMidwife_major() {
            return midwife_major;
        }

        public String getMidwife_punctal() {
            return midwife_punctal;
        }

        public String getMidwife_name() {
            return midwife_name;
        }

        public String getMidwife_logo() {
            return midwife_logo;
        }

        /**
         * Also a non-static inner class, nested inside DataEntity, so each comment needs a
         * DataEntity instance to exist.
         */
        public class Midwife_commentEntity {
            /**
             * comment_midid : 39
             * comment_uptime : 2016-03-24 23:10:35
             * comment_id : 11
             * comment_photo : 2016/03/24\67b440d497.jpg
             */

            private String comment_uptime;
            private String comment_photo;
            private String comment_con;
            private String comment_midid;
            private String comment_tel;

            public void setComment_uptime(String comment_uptime) {
                this.comment_uptime = comment_uptime;
            }

            public void setComment_photo(String comment_photo) {
                this.comment_photo = comment_photo;
            }

            public void setComment_con(String comment_con) {
                this.comment_con = comment_con;
            }

            public void setComment_midid(String comment_midid) {
                this.comment_midid = comment_midid;
            }

            public void setComment_tel(String comment_tel) {
                this.comment_tel = comment_tel;
            }

            /**
             * Returns the server's timestamp text unchanged.
             */
            public String getComment_uptime() {
                return comment_uptime;
            }

            /**
             * Photo paths are relative text exactly as sent; nothing here adds a host or prefix.
             */
            public String getComment_photo() {
                return comment_photo;
            }

            public String getComment_con() {
                return comment_con;
            }

            public String getComment_midid() {
                return comment_midid;
            }

            public String getComment_tel() {
                return comment_tel;
            }
        }
    }
}
