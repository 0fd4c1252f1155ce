/*
 * Serializable data holder for one car's in/out record at a car park: parking and charging
 * amounts, durations, status values, park location and images, and entry and charging times. It
 * has no logic. Every field is private and has a getter and setter pair, so values come only
 * through setters or deserialization. Because it is Serializable, a whole record can be passed as
 * one object.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Unset int and double fields read as 0 and false for booleans, while String and BigInteger fields
 * read as null.
 */
public class CarIOBean implements Serializable {

    // 预约 扫码（停车） 购车
    private String carParkType;
    //    出入记录ID
    private String carInOutId;
    // 停车状态
    private int stopCarStatus;
    //    停车场ID
    private String carParkId;
    //    车牌号
    private String carNo;
    //    停车费用
    private String stopCarAmount;
    // 停车费用描述
    private int carParkAmountDesc;
    //    已充电费用
    private String chargingAmount;
    // 充电费用描述
    private int chargingAmountDesc;
    //已充电度数
    private double chargingDegree;
    //总费用
    private String totalAmount;
    //   停车时长
    private BigInteger stopTime;
    //    以充电时长
    private BigInteger chargingTime;

    public String getCarParkType() {
        return carParkType;
    }

    /**
     * The type is stored as a plain String with no check, so the three kinds named in the field
     * comment are not enforced here.
     */
    public void setCarParkType(String carParkType) {
        this.carParkType = carParkType;
    }

    public int getStopCarStatus() {
        return stopCarStatus;
    }

    /**
     * The status is a bare int with no range check; an unset status reads as 0.
     */
    public void setStopCarStatus(int stopCarStatus) {
        this.stopCarStatus = stopCarStatus;
    }

    public String getCarInOutId() {
        return carInOutId;
    }

    public void setCarInOutId(String carInOutId) {
        this.carInOutId = carInOutId;
    }

    /**
     * Separate from stopTime, and chargingMsec from chargingTime. Each pair is set independently,
     * so setting one value does not update the other.
     */
    private BigInteger stopCarMsec;
    private String address;
    private String orderStatus;
    /**
     * Latitude, paired with lng. Neither has a range check, and both read 0.0 when never set.
     */
    private double lat;
    //  经度
    private double lng;
    /**
     * The charging flag and the chargingStatus String are set separately, so they can disagree
     * unless callers keep them in step.
     */
    private boolean charging;
    //    距离
    private String distance;
    //车主图像
    private String userIcon;
    //停车场图像
    private String carParkUrl;
    //停车场名称
    private String carParkName;
    //  入场时间
    private String entranceTime;
    //    是否有充电桩
    private boolean chargerPile;


    /**
     * Reads a field that is declared lower in the class. Field order does not affect access in
     * Java.
     */
    public BigInteger getChargingMsec() {
        return chargingMsec;
    }

    public void setChargingMsec(BigInteger chargingMsec) {
        this.chargingMsec = chargingMsec;
    }

    public BigInteger getStopCarMsec() {
        return stopCarMsec;
    }

    public void setStopCarMsec(BigInteger stopCarMsec) {
        this.stopCarMsec = stopCarMsec;
    }

    public String getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(String chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    private BigInteger chargingMsec;
    private String chargingStatus;

    /**
     * Times are plain Strings, so no format or time zone is checked.
     */
    public String getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(String carParkId) {
        this.carParkId = carParkId;
    }


    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public double getLng() {
        return lng;
    }


    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * BigInteger durations cannot overflow, but they must be compared with equals or compareTo and
     * may be null.
     */
    public BigInteger getStopTime() {
        return stopTime;
    }

    public void setStopTime(BigInteger stopTime) {
        this.stopTime = stopTime;
    }

    public BigInteger getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(BigInteger chargingTime) {
        this.chargingTime = chargingTime;
    }

    /**
     * Money amounts are Strings, so callers must parse them before doing arithmetic. Null means
     * the amount was never set.
     */
    public String getStopCarAmount() {
        return stopCarAmount;
    }

    public void setStopCarAmount(String stopCarAmount) {
        this.stopCarAmount = stopCarAmount;
    }

    /**
     * A double keeps fractional readings such as 12.5, unlike the String amounts.
     */
    public double getChargingDegree() {
        return chargingDegree;
    }

    public void setChargingDegree(double chargingDegree) {
        this.chargingDegree = chargingDegree;
    }

    public String getChargingAmount() {
        return chargingAmount;
    }

    public void setChargingAmount(String chargingAmount) {
        this.chargingAmount = chargingAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    /**
     * Distance is stored as text and is never computed from lat and lng here.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Stored apart from the charging flag, and each has its own setter.
     */
    public boolean isChargerPile() {
        return chargerPile;
    }

    public void setChargerPile(boolean chargerPile) {
        this.chargerPile = chargerPile;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getCarParkUrl() {
        return carParkUrl;
    }

    public void setCarParkUrl(String carParkUrl) {
        this.carParkUrl = carParkUrl;
    }

    private String openTime;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getChargingBeginTime() {
        return chargingBeginTime;
    }

    public void setChargingBeginTime(String chargingBeginTime) {
        this.chargingBeginTime = chargingBeginTime;
    }

    public String getChargingEndTime() {
        return chargingEndTime;
    }

    public void setChargingEndTime(String chargingEndTime) {
        this.chargingEndTime = chargingEndTime;
    }

    /**
     * Begin and end are independent Strings. Nothing checks that end follows begin, or derives
     * chargingTime from them.
     */
    private String chargingBeginTime;
    private String chargingEndTime;

    /**
     * Typed as int, so this fee description is a number and reads 0 when unset. The same holds for
     * chargingAmountDesc.
     */
    public int getCarParkAmountDesc() {
        return carParkAmountDesc;
    }

    public void setCarParkAmountDesc(int carParkAmountDesc) {
        this.carParkAmountDesc = carParkAmountDesc;
    }

    public int getChargingAmountDesc() {
        return chargingAmountDesc;
    }

    public void setChargingAmountDesc(int chargingAmountDesc) {
        this.chargingAmountDesc = chargingAmountDesc;
    }

    public String getChargingNo() {
        return chargingNo;
    }

    public void setChargingNo(String chargingNo) {
        this.chargingNo = chargingNo;
    }

    /**
     * Declared last but used by the accessors above. It is null until set.
     */
    private String chargingNo;


}
