package com.obmevia.smartpark.enums;

/**
 * 分享车位枚举
 */

public enum ShareStatusEnum {

    /*** 审核状态 */
    AUDIT_STATUS_ENUM,

    /*** 审核未通过状态 */
    AUDIT_NO_PASS_ENUM,

    /*** 审核通过状态 */
    AUDIT_PASS_ENUM,

    /*** 安装阶段状态 */
    INSTLL_STATUS_ENUM,

    /*** 安装状态 */
    INSTLL_SUCCESS_ENUM,

    /*** 发布阶段状态 */
    PUBLISH_STATUS_ENUM,

    /*** 经营阶段状态 */
    DO_BUSINESS_ENUM
}
