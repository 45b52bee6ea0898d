/*
 * Holds the parsed reply listing grade prices: a list of DataEntity rows, a photo path string
 * shared by the whole reply, and an int message code. Each row keeps its id, price, name,
 * description and use flag as strings, so a price such as "22.00" must be parsed before
 * arithmetic. fastjson fills every field by key name through the setters.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import java.util.List;

public class PriceOfGradeBean {


    /**
     * data : [{"mid_level_id":"1","mid_level_price":"22.00","mid_level_name":"学生","mid_level_con":"需要提供学生证或者有效工牌证件","mid_level_use":"0"},{"mid_level_id":"7","mid_level_price":"22.22","mid_level_name":"月子道","mid_level_con":"你是大叔，你很帅","mid_level_use":"0"},{"mid_level_id":"8","mid_level_price":"233.88","mid_level_name":"妇女王","mid_level_con":"大哥你是个妇科英雄","mid_level_use":"0"}]
     * photo : /static/midwife/
     * message : 1
     */

    private List<DataEntity> data;
    /**
     * One value for the whole reply, kept outside the rows; the sample sends "/static/midwife/".
     */
    private String photo;
    private int message;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    /**
     * Null if the reply has no data key; may also be empty.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public String getPhoto() {
        return photo;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Static nested, so rows can be built without an enclosing PriceOfGradeBean.
     */
    public static class DataEntity {
        /**
         * mid_level_id : 1
         * mid_level_price : 22.00
         * mid_level_name : 学生
         * mid_level_con : 需要提供学生证或者有效工牌证件
         * mid_level_use : 0
         */

        private String mid_level_id;
        /**
         * Price text such as "233.88". Sorting these strings puts "22.22" before "233.88" but also
         * "233.88" before "3.00", so parse them before ordering.
         */
        private String mid_level_price;
        private String mid_level_name;
        private String mid_level_con;
        /**
         * Kept as text; every sample row carries "0" and nothing here reads it.
         */
        private String mid_level_use;

        public void setMid_level_id(String mid_level_id) {
            this.mid_level_id = mid_level_id;
        }

        public void setMid_level_price(String mid_level_price) {
            this.mid_level_price = mid_level_price;
        }

        public void setMid_level_name(String mid_level_name) {
            this.mid_level_name = mid_level_name;
        }

        public void setMid_level_con(String mid_level_con) {
            this.mid_level_con = mid_level_con;
        }

        public void setMid_level_use(String mid_level_use) {
            this.mid_level_use = mid_level_use;
        }

        public String getMid_level_id() {
            return mid_level_id;
        }

        public String getMid_level_price() {
            return mid_level_price;
        }

        public String getMid_level_name() {
            return mid_level_name;
        }

        public String getMid_level_con() {
            return mid_level_con;
        }

        public String getMid_level_use() {
            return mid_level_use;
        }
    }
}
