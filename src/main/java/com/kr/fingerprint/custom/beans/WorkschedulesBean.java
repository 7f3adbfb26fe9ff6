/*
 * Holds one work schedule as ten strings, each starting empty, so getters never return null unless
 * a setter was given null. AllWorkSchedulesAdapter shows title, in, out and offdays from it.
 * status, workScheduleStatus and statusString sit side by side with no logic tying them together.
 * cloneMe copies the bean.
 */
package com.kr.fingerprint.custom.beans;

import java.io.Serializable;

/**
 * One work schedule: a client's schedule, or one assigned to the user with its dates, approval state (workScheduleStatus) and active flag (status).
 */
public class WorkschedulesBean implements Serializable, Cloneable {

    private String _id = "";
    private String title = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * in and out are stored and shown unparsed, so nothing checks that out comes after in.
     */
    private String in = "";
    private String out = "";
    private String offdays = "";
    /**
     * status and workScheduleStatus are separate codes next to the display text in statusString;
     * each setter changes only its own field.
     */
    private String status = "";
    private String workScheduleStatus = "";
    private String statusString = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getOffdays() {
        return offdays;
    }

    public void setOffdays(String offdays) {
        this.offdays = offdays;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkScheduleStatus() {
        return workScheduleStatus;
    }

    public void setWorkScheduleStatus(String workScheduleStatus) {
        this.workScheduleStatus = workScheduleStatus;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    /**
     * Object.clone copies the String references; as Strings are immutable, setters on the copy
     * leave this bean unchanged.
     */
    public WorkschedulesBean cloneMe() throws CloneNotSupportedException {
        return (WorkschedulesBean) clone();
    }
}
