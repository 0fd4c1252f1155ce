package com.obmevia.smartpark.enums;

/**
 * 登陆类别
 */

public enum LoginTypeEnum {

    /*** 微信登陆 */
    WX
}
