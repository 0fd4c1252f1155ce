/*
 * Holds one electronic card the user owns: its type as a CardTypeEnum name, the plate it is bound
 * to, the days left and its validity window.
 */
package com.obmevia.smartpark.bean;

public class MyCardBean {

    // CardTypeEnum 的名称
    private String name;
    // 绑定车牌
    private String carNo;
    // 剩余天数
    private int day;
    /**
     * beginTime and endTime are kept as the text they were set with; no format is enforced here.
     */
    private String beginTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
