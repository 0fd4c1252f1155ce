/*
 * Lists the three kinds of parking space the app distinguishes.
 */
package com.obmevia.smartpark.enums;

/**
 * 车位类型
 */

public enum ParkTypeEnum {

    PTTCT,                          //主要是平地停车的一些响应

    ZNTCK,                          //主要是智能地锁的一些响应

    GXTCW                           //共享停车位（可出售、出租、分享）
}
