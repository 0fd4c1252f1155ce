/*
 * Single-field holder for starting an Alipay payment; orderString is its whole content.
 */
package com.obmevia.smartpark.bean;

public class AlipayBean {

    // 支付宝订单信息，原样交给支付宝
    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
