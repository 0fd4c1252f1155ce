package com.obmevia.smartpark.bean;

/**
 * One line of the share record list, built locally by ShareRecordActivity.
 */
public class ShareRecordBean {
    // 收益（元）
    private int money;

    /**
     * Money is whole yuan in an int, so fractions of a yuan cannot be held.
     */
    public ShareRecordBean(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
