/*
 * Holds one location as eight strings, each starting empty, so getters never return null unless a
 * setter was given null. LocationsAdapter compares status and locationStatus against "1" and shows
 * statusString, and both location adapters show title and either the distance or the city. cloneMe
 * copies the bean.
 */
package com.kr.fingerprint.custom.beans;

import java.io.Serializable;

/**
 * One location: a client's location, or one assigned to the user with its approval state (locationStatus) and its active flag (status).
 */
public class LocationsBean implements Serializable, Cloneable {

    /**
     * No setter parses or checks its value: gps, allowedDistance and the status codes stay strings
     * exactly as given, e.g. "150" for a distance.
     */
    private String _id = "";
    private String title = "";
    private String gps = "";
    private String allowedDistance = "";
    private String city = "";
    private String locationStatus = "";
    private String status = "";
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

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getAllowedDistance() {
        return allowedDistance;
    }

    public void setAllowedDistance(String allowedDistance) {
        this.allowedDistance = allowedDistance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(String locationStatus) {
        this.locationStatus = locationStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    /**
     * Object.clone copies the String references, which is enough for a copy whose setters leave
     * this bean unchanged.
     */
    public LocationsBean cloneMe() throws CloneNotSupportedException {
        return (LocationsBean) clone();
    }
}
