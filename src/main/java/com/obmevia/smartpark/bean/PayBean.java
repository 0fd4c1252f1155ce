/*
 * Three text values for one payment: the trade number, the body text and the total fee. The fee is
 * a String, so any sum must parse it first.
 */
package com.obmevia.smartpark.bean;

public class PayBean {

    private String outTradeNo;
    private String body;
    private String totalFee;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
