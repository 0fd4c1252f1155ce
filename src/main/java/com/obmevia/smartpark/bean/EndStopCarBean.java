/*
 * Holds the amounts and identifiers needed to pay at the end of a parking stay: the payment
 * number, the plate, the stay length and the fees.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Goes through an intent extra ("EndStopCarBean"), so it is Serializable.
 */
public class EndStopCarBean implements Serializable {

    // 支付单号
    private String payNo;
    // 车牌号，作为支付描述
    private String body;
    // 应付总额
    private String totalAmount;
    // 车牌号
    private String carNo;
    // 停车时长（毫秒）
    private BigInteger stopTime;
    // 停车费用
    private String stopCarAmount;

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * totalAmount and stopCarAmount are kept as text, so parse them before doing any arithmetic or
     * comparison.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * The stay length as a BigInteger count of milliseconds; divide by 60000 for minutes. For
     * example, 5400000 gives 90 minutes.
     */
    public BigInteger getStopTime() {
        return stopTime;
    }

    public void setStopTime(BigInteger stopTime) {
        this.stopTime = stopTime;
    }

    public String getStopCarAmount() {
        return stopCarAmount;
    }

    public void setStopCarAmount(String stopCarAmount) {
        this.stopCarAmount = stopCarAmount;
    }
}
