/*
 * Holds one page of recharge records: the page count in pageObject and that page's records, each
 * with its creation time, amount and pay type name, all stored as Strings.
 */
package com.obmevia.smartpark.bean;

import java.util.List;

public class RechargeBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 充值记录
    private List<WalletListBean> walletList;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    public List<WalletListBean> getWalletList() {
        return walletList;
    }

    public void setWalletList(List<WalletListBean> walletList) {
        this.walletList = walletList;
    }

    public static class WalletListBean {
        // yyyy-MM-dd HH:mm:ss
        private String createTime;
        /**
         * The amount is text as received, for example "50.00", and must be parsed before records
         * are added up.
         */
        private String amount;
        // PayTypeEnum 的名称
        private String payType;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
