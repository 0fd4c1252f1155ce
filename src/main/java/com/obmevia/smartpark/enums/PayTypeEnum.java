package com.obmevia.smartpark.enums;

/**
 * 支付方式
 */

public enum PayTypeEnum {

    /*** 支付宝支付 */
    ALI_PAY,

    /** 微信支付*/
    WECHAT_PAY,

    /*** 余额支付 */
    WALLET_PAY;

}
