/*
 * Holds one page of the user's spending records: pageObject holds the paging details and orderList
 * the payments on that page. Each OrderListBean gives what was paid for in body, which is a card
 * type name or the parking-fee text. It also gives the payment time as yyyy-MM-dd HH:mm:ss text,
 * the amount, and the payment method as a PayTypeEnum name.
 */
package com.obmevia.smartpark.bean;

import java.util.List;

public class ExpendBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 消费记录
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

    public static class OrderListBean {
        // MONTH_CARD / SEASON_CARD / YEAR_CARD / 停车费用
        private String body;
        // 支付时间 yyyy-MM-dd HH:mm:ss
        private String payTime;
        private String totalAmount;
        // PayTypeEnum 的名称
        private String payType;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        /**
         * The amount is a string and is never parsed here; convert it before summing or comparing.
         */
        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
