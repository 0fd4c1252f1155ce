/*
 * Holds one page of finished parking orders: the page count in pageObject and that page's orders
 * in orderList. Each OrderListBean gives the car park, car number, entry and end times, the stay
 * length in milliseconds, the amount and a status code. Values are stored as received, with no
 * conversion or checks.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

/**
 * Only OrderListBean is Serializable, not this outer bean, so single orders can go through an
 * intent extra but the whole page cannot.
 */
public class ParkFinishBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 已完成的停车
    private List<OrderListBean> orderList;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Goes through an intent extra ("orderListBean"), so it is Serializable.
     */
    public static class OrderListBean implements Serializable {
        private String carParkId;
        // ParkTypeEnum 的名称
        private String carParkType;
        private String carParkName;
        private String carParkUrl;
        private String carNo;
        private String address;
        /**
         * Entry and end times are Strings kept in whatever form they arrive in; nothing here
         * parses them.
         */
        private String entranceTime;
        private String endTime;
        // 停车时长（毫秒）
        private BigInteger stopTime;
        private String stopCarAmount;
        // 6 未出场  7 已出场  8 出场超时
        private int stopCarStatus;

        public String getCarParkId() {
            return carParkId;
        }

        public void setCarParkId(String carParkId) {
            this.carParkId = carParkId;
        }

        public String getCarParkType() {
            return carParkType;
        }

        public void setCarParkType(String carParkType) {
            this.carParkType = carParkType;
        }

        public String getCarParkName() {
            return carParkName;
        }

        public void setCarParkName(String carParkName) {
            this.carParkName = carParkName;
        }

        public String getCarParkUrl() {
            return carParkUrl;
        }

        public void setCarParkUrl(String carParkUrl) {
            this.carParkUrl = carParkUrl;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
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
         * stopTime is a BigInteger, so turning it into hours needs BigInteger arithmetic or
         * longValue(); for example 5400000 ms divided by 3600000 gives 1 with integer division and
         * 1.5 as a double.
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

        /**
         * The status is a bare int: only 6, 7 and 8 are named in the field note, and an unset
         * status reads as 0.
         */
        public int getStopCarStatus() {
            return stopCarStatus;
        }

        public void setStopCarStatus(int stopCarStatus) {
            this.stopCarStatus = stopCarStatus;
        }
    }
}
