/*
 * Holds one parking space the user offered for sharing: its name and address, the applicant and
 * phone, the submission time, and the review state as a ShareStatusEnum name. The sharing window
 * is split into separate date strings and time-of-day strings. All values are stored exactly as
 * they were set.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;

/**
 * Goes through an intent extra ("myShareBean"), so it is Serializable. id is the shared space's id, sent as carParkId.
 */
public class MyShareBean implements Serializable {

    private String id;
    private String name;
    private String address;
    // 提交时间 yyyy-MM-dd HH:mm:ss
    private String createTime;
    // ShareStatusEnum 的名称
    private String shareStatus;
    // 申请人
    private String proposer;
    private String mobile;
    /**
     * The date and the time of day are kept apart. Combine shareBeginDate with shareBeginTime, and
     * shareEndDate with shareEndTime, to get each bound of the window.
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The raw text as set; compare it with ShareStatusEnum names rather than display labels.
     */
    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getProposer() {
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
