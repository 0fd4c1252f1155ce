package com.obmevia.smartpark.enums;

/**
 * 电子卡类型
 */

public enum CardTypeEnum {

    /**
     * Declaration order fixes ordinal(). Add new card types at the end.
     */
    MONTH_CARD,             // 月卡
    SEASON_CARD,            // 季卡
    YEAR_CARD               // 年卡


}
