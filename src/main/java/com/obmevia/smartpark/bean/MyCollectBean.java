/*
 * Holds one page of the user's favourite car parks: pageObject holds the paging details and
 * collectList the entries. Each CollectListBean gives the favourite record's id, the park's name
 * and address, and isCancel, which marks whether that favourite has been cancelled.
 */
package com.obmevia.smartpark.bean;

import java.util.List;

public class MyCollectBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 收藏列表
    private List<CollectListBean> collectList;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    /**
     * Returns null until setCollectList is called.
     */
    public List<CollectListBean> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectListBean> collectList) {
        this.collectList = collectList;
    }

    public static class CollectListBean {
        // 收藏记录ID
        private String id;
        private String carParkName;
        private String address;
        // 是否已取消收藏
        private boolean isCancel;

        /**
         * This is the favourite record's id, not the car park's; CollectListBean carries no car
         * park id.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCarParkName() {
            return carParkName;
        }

        public void setCarParkName(String carParkName) {
            this.carParkName = carParkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * A primitive boolean, so an entry whose flag was never set reads as still a favourite.
         */
        public boolean isIsCancel() {
            return isCancel;
        }

        public void setIsCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }
    }
}
