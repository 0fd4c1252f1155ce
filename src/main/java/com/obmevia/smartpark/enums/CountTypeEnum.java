package com.obmevia.smartpark.enums;

/**
 * 统计收益类别
 */

public enum  CountTypeEnum {

    /*** 停车收益 */
    PARK,

    /** 电动车收益 */
    CHARGING;

}
