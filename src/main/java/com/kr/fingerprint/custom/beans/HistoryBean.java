/*
 * Holds one punch as five strings that the history list shows as given; each starts empty, so
 * getters return "" until set, and cloneMe copies the bean.
 */
package com.kr.fingerprint.custom.beans;

import java.io.Serializable;

/**
 * One punch of the user: where, when, and whether it was a check-in or a check-out.
 */
public class HistoryBean implements Serializable, Cloneable {

    private String location = "";
    private String date = "";
    private String time = "";
    private String typeString = "";
    /**
     * The code that goes with typeString's display text; HistoryAdapter shows only typeString.
     */
    private String type = "";

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns a copy whose setters leave this bean unchanged, since every field is an immutable
     * String.
     */
    public HistoryBean cloneMe() throws CloneNotSupportedException {
        return (HistoryBean) clone();
    }
}
