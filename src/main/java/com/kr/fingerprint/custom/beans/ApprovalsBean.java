/*
 * Holds one request for approval as plain strings: who asked, what and when, plus distance, date,
 * time and off-day fields. Every field starts as an empty string and is private behind its getter
 * and setter, so ApprovalsAdapter gets "" rather than null for anything never set. cloneMe gives a
 * copy that can be edited without touching this bean.
 */
package com.kr.fingerprint.custom.beans;

import java.io.Serializable;

/**
 * One request that waits for the manager: a location (type "1") or a work schedule.
 */
public class ApprovalsBean implements Serializable, Cloneable {

    private String id = "";
    private String title = "";
    private String empId = "";
    private String empName = "";
    private String comments = "";
    private String addDate = "";
    /**
     * A code, while typeString holds the text shown in the list; nothing here keeps the two in
     * step, so a caller must set both.
     */
    private String type = "";
    private String typeString = "";
    private String allowedDistance = "";
    private String startDate = "";
    private String endDate = "";
    private String inTime = "";
    private String outTime = "";
    private String offDays = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getAllowedDistance() {
        return allowedDistance;
    }

    public void setAllowedDistance(String allowedDistance) {
        this.allowedDistance = allowedDistance;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOffDays() {
        return offDays;
    }

    public void setOffDays(String offDays) {
        this.offDays = offDays;
    }

    /**
     * Object.clone copies the field references; since every field is an immutable String, setters
     * on the copy leave this bean unchanged. The checked exception cannot arise here, as the class
     * implements Cloneable.
     */
    public ApprovalsBean cloneMe() throws CloneNotSupportedException {
        return (ApprovalsBean) clone();
    }
}
