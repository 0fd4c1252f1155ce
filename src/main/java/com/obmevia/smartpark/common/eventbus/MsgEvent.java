/*
 * Event object that carries one message string, set once in the constructor.
 */
package com.obmevia.smartpark.common.eventbus;

/**
 * 消息事件，例如微信支付成功后的 "finish_WxPay"
 */
public class MsgEvent {
    private String msg;

    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
