/*
 * Holds one page of the user's parking appointments, with the paging details in pageObject and
 * that page's entries in appointList. Each AppointListBean names the car park, the plate and the
 * expected arrival time. Its status is kept as an AppointStatusEnum name in plain text. The nested
 * class is Serializable so a single entry can be handed to another screen; the outer page holder
 * is not.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.util.List;

public class AppointmentBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 预约列表
    private List<AppointListBean> appointList;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    /**
     * Returns null until setAppointList is called, so check it before iterating.
     */
    public List<AppointListBean> getAppointList() {
        return appointList;
    }

    public void setAppointList(List<AppointListBean> appointList) {
        this.appointList = appointList;
    }

    /**
     * Goes through an intent extra ("appointListBean"), so it is Serializable.
     */
    public static class AppointListBean implements Serializable {
        // 预约ID
        private String appointId;
        // 停车场ID
        private String carParkId;
        // 停车场名称
        private String carParkName;
        // 到达时间 yyyy-MM-dd HH:mm:ss
        private String arrivalTime;
        // 车牌号
        private String carNo;
        // 预约状态，AppointStatusEnum 的名称
        private String status;

        public String getAppointId() {
            return appointId;
        }

        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }

        public String getCarParkId() {
            return carParkId;
        }

        public void setCarParkId(String carParkId) {
            this.carParkId = carParkId;
        }

        public String getCarParkName() {
            return carParkName;
        }

        public void setCarParkName(String carParkName) {
            this.carParkName = carParkName;
        }

        /**
         * Returned as the exact text it was set with; parse it with the yyyy-MM-dd HH:mm:ss
         * pattern from the field note.
         */
        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        /**
         * A raw string: compare it with an AppointStatusEnum name, not with a display label.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
