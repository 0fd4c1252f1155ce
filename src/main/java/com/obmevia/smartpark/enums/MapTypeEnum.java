/*
 * Names the two map providers the app can choose between.
 */
package com.obmevia.smartpark.enums;

/**
 *  地图枚举
 */

public enum  MapTypeEnum {

    TX,                             // 腾讯地图
    GD;                             // 高德地图
    
}
