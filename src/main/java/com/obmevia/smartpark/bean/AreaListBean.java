/*
 * Wraps a list of AreaBean entries under the field name region.
 */
package com.obmevia.smartpark.bean;

import java.util.List;

public class AreaListBean {
    List<AreaBean> region;

    public List<AreaBean> getRegion() {
        return region;
    }

    public void setRegion(List<AreaBean> region) {
        this.region = region;
    }
}
