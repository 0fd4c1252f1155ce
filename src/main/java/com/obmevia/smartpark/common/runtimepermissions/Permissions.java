package com.obmevia.smartpark.common.runtimepermissions;

/**
 * 请求权限状态
 */
enum Permissions {

    /**
     * 授予状态
     */
    GRANTED,

    /**
     * 拒绝状态
     */
    DENIED,

    /**
     * 权限项为空
     */
    NOT_FOUND
}
