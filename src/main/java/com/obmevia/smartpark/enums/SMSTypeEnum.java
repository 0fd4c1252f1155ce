package com.obmevia.smartpark.enums;

/**
 * 短信验证类别
 */

public enum SMSTypeEnum {

    /**
     * Declaration order fixes ordinal(). Append new kinds after CHANGE_MOBILE.
     */
    REGISTER,               // 注册
    FORGET,                 // 忘记密码
    BINDING,                // 绑定手机号码
    DEFAULT,                // 默认状态
    CHANGE_MOBILE;          // 改变手机号码


}
