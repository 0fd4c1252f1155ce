/*
 * Wraps the wallet reply: the balance sits one level down, in amount.amount, as a String that
 * needs parsing before arithmetic.
 */
package com.obmevia.smartpark.bean;

public class WalletBean {

    // 钱包
    private AmountBean amount;

    public AmountBean getAmount() {
        return amount;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public static class AmountBean {
        // 余额
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
