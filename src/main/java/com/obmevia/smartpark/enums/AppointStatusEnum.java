package com.obmevia.smartpark.enums;

/**
 * 预约记录状态
 */

public enum AppointStatusEnum {

    /*** 预约过期 */
    APPOINT_OVERDUE,

    /** 预约取消 */
    APPOINT_CANCEL,

    /** 预约成功 */
    APPOINT_SUCCESS,

    /*** 预约完成 */
    APPOINT_FINISH;


}
