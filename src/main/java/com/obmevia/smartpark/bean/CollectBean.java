/*
 * Carries only the id of one favourite record.
 */
package com.obmevia.smartpark.bean;

public class CollectBean {

    // 收藏记录ID
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
