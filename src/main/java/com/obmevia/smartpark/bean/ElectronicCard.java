package com.obmevia.smartpark.bean;

/**
 * A park card on sale: MONTH_CARD, SEASON_CARD or YEAR_CARD (name) with its price.
 */
public class ElectronicCard {

    private String electronicCardId;
    // CardTypeEnum 的名称
    private String name;
    // 价格（元）
    private double amount;

    public String getElectronicCardId() {
        return electronicCardId;
    }

    public void setElectronicCardId(String electronicCardId) {
        this.electronicCardId = electronicCardId;
    }

    /**
     * name is a card type name such as MONTH_CARD, not display text.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A double in yuan, so sums drift: 0.1 + 0.2 gives 0.30000000000000004. Round before showing.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
