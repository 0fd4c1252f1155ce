package com.obmevia.smartpark.enums;

/**
 * 车辆能源类型
 */

public enum CarPowerEnum {

    /**
     * Declaration order fixes ordinal(). Add new types at the end.
     */
    FUEL_OIL,               // 燃油车
    ELECTRICITY             // 电动车

}
