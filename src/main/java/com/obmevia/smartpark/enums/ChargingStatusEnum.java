package com.obmevia.smartpark.enums;

/**
 * 车位状态
 */

public enum ChargingStatusEnum {

    /*** 占用空间  */
    CHARGING,

    /** 空闲  */
    LEISURE;
}
