/*
 * Holds one page of parking and charging statistics: the page count, a SumBean with total time and
 * total amount, and that page's ListBean rows. Each row carries the car and car park, the parking
 * entry and end times with their length and amount, and the charging begin and end times with
 * their length, energy and amount. Durations are BigInteger milliseconds, amounts are Strings, and
 * nothing here converts or checks them.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public class StatisticsBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 合计
    private SumBean sum;
    // 明细
    private List<ListBean> list;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike ListBean, SumBean is not Serializable, so only single rows can go through an intent
     * extra.
     */
    public static class SumBean {
        // 总时长（毫秒）
        private BigInteger sum_time;
        // 总金额
        private String sum_amount;

        /**
         * The accessor names keep the underscores of sum_time and sum_amount, so bean-style tools
         * see properties named sum_time and sum_amount.
         */
        public BigInteger getSum_time() {
            return sum_time;
        }

        public void setSum_time(BigInteger sum_time) {
            this.sum_time = sum_time;
        }

        public String getSum_amount() {
            return sum_amount;
        }

        public void setSum_amount(String sum_amount) {
            this.sum_amount = sum_amount;
        }
    }

    /**
     * Goes through an intent extra ("bean"), so it is Serializable.
     */
    public static class ListBean implements Serializable {
        private String carParkId;
        private String carNo;
        private String carParkName;
        private String address;
        private String entranceTime;
        private String endTime;
        // 停车时长（毫秒）
        private BigInteger stopTime;
        private String stopCarAmount;
        /**
         * Charging begin and end times are Strings separate from the parking times; if they are
         * never set they stay null.
         */
        private String chargingBeginTime;
        private String chargingEndTime;
        // 充电时长（毫秒）
        private BigInteger chargingTime;
        // 已充电度数
        private double chargingDegree;
        // 充电费用描述（元/小时）
        private int chargingAmountDesc;
        private String chargingAmount;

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

        public String getCarParkName() {
            return carParkName;
        }

        public void setCarParkName(String carParkName) {
            this.carParkName = carParkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEntranceTime() {
            return entranceTime;
        }

        public void setEntranceTime(String entranceTime) {
            this.entranceTime = entranceTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * To show stopTime in minutes, divide by 60000; for example 2700000 ms gives 45.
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

        public BigInteger getChargingTime() {
            return chargingTime;
        }

        public void setChargingTime(BigInteger chargingTime) {
            this.chargingTime = chargingTime;
        }

        /**
         * chargingDegree is the only double among the charging values; 12.5 reads back as 12.5,
         * while the amount beside it is text.
         */
        public double getChargingDegree() {
            return chargingDegree;
        }

        public void setChargingDegree(double chargingDegree) {
            this.chargingDegree = chargingDegree;
        }

        /**
         * This value is an int, unlike the String amounts, so it always reads back as a whole
         * number such as 3.
         */
        public int getChargingAmountDesc() {
            return chargingAmountDesc;
        }

        public void setChargingAmountDesc(int chargingAmountDesc) {
            this.chargingAmountDesc = chargingAmountDesc;
        }

        public String getChargingAmount() {
            return chargingAmount;
        }

        public void setChargingAmount(String chargingAmount) {
            this.chargingAmount = chargingAmount;
        }
    }
}
