/*
 * Serializable holder for one city's id and name, both kept as strings, so it can travel in an
 * Intent or Bundle; the no-argument constructor leaves both fields null until the setters run.
 */
package com.solvatra.youles.activity.citylocation.bean;

import java.io.Serializable;

public class CityBean implements Serializable{

    private String open_ci_id;
    private String open_ci_name;

    public CityBean() {
    }

    public CityBean(String open_ci_id, String open_ci_name) {
        this.open_ci_id = open_ci_id;
        this.open_ci_name = open_ci_name;
    }

    public String getOpen_ci_id() {
        return open_ci_id;
    }

    public void setOpen_ci_id(String open_ci_id) {
        this.open_ci_id = open_ci_id;
    }

    public String getOpen_ci_name() {
        return open_ci_name;
    }

    public void setOpen_ci_name(String open_ci_name) {
        this.open_ci_name = open_ci_name;
    }
}
