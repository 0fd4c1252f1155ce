/*
 * Describes one shared parking space: its id, name, address, price, free spaces, distance,
 * position and the window in which it is shared. That window is split into begin and end dates
 * plus begin and end times, four separate Strings, so deciding whether a moment falls inside it
 * needs both the date and the time parts. Values are stored as received.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;

/**
 * Goes through an intent extra and a marker bundle ("shareParkBean"), so it is Serializable. spaceCarPort and distance go straight into setText, so they are Strings.
 */
public class ShareParkBean implements Serializable {

    private String id;
    private String name;
    private String address;
    // 元/小时
    private String price;
    // 空余车位
    private String spaceCarPort;
    // 距离（公里）
    private String distance;
    /**
     * Both coordinates read 0.0 when unset, which is a valid point, so an unset position looks
     * like a real one.
     */
    private double latitude;
    private double longitude;
    /**
     * The four share fields are plain text with no format check here, so comparing them as strings
     * only orders them correctly when every value uses the same zero-padded layout.
     */
    private String shareBeginDate;
    private String shareEndDate;
    private String shareBeginTime;
    private String shareEndTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpaceCarPort() {
        return spaceCarPort;
    }

    public void setSpaceCarPort(String spaceCarPort) {
        this.spaceCarPort = spaceCarPort;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getShareBeginDate() {
        return shareBeginDate;
    }

    public void setShareBeginDate(String shareBeginDate) {
        this.shareBeginDate = shareBeginDate;
    }

    public String getShareEndDate() {
        return shareEndDate;
    }

    public void setShareEndDate(String shareEndDate) {
        this.shareEndDate = shareEndDate;
    }

    public String getShareBeginTime() {
        return shareBeginTime;
    }

    public void setShareBeginTime(String shareBeginTime) {
        this.shareBeginTime = shareBeginTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }
}
