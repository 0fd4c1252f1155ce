/*
 * One banner entry; path is the location of the image to load and show.
 */
package com.obmevia.smartpark.bean;

public class BannerBean {

    // 图片地址
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
