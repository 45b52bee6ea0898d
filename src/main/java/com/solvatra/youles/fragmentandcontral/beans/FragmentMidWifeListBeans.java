/*
 * Wraps a list reply of midwife entries, each typed as MidWifeListViewBeans, together with an int
 * message code. fastjson fills both by key name through the setters, and the wrapper is
 * Serializable.
 */
package com.solvatra.youles.fragmentandcontral.beans;

import com.solvatra.youles.activity.midwife.bean.MidWifeListViewBeans;

import java.io.Serializable;
import java.util.List;

public class FragmentMidWifeListBeans implements Serializable {

    /**
     * data : [{"midwife_id":"15","midwife_province":"1","midwife_city":"110100","midwife_area":"","hospital_areaname":null,"midwife_service":"1","midwife_service_num":"1","midwife_skill":"0","midwife_star":"","midwife_appratus":"2","midwife_position":"0","midwife_auth":"0","midwife_checkstatus":"1","midwife_dutystatus":"1","midwife_openstatus":"1","midwife_photo":"2016/03/27\\0735888400.jpg","midwife_level":"1","midwife_worktime":"2","midwife_savetime":null,"midwife_freezetime":null,"midwife_punctual":"0","midwife_major":"0","midwife_amendcount":null,"is_amend_content":null,"content_type":null,"midwife_addtime":"2016-03-25 00:00:00","midwife_personal":"","is_department":"1","project_id":"183","project_name":"金牌","hospital_name":"北京市顺义区首都医科大学附属北京潞河医院"}]
     * message : 1
     */

    private List<MidWifeListViewBeans> data;
    /**
     * Raw code from the "message" key; the sample sends 1.
     */
    private int message;

    public void setData(List<MidWifeListViewBeans> data) {
        this.data = data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    /**
     * Null when the reply has no data key, so check before iterating or binding an adapter.
     */
    public List<MidWifeListViewBeans> getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }
}
