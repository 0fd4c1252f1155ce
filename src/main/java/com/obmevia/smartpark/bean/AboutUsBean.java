/*
 * Carries one text field, the introduction shown to the user, through a getter and setter.
 */
package com.obmevia.smartpark.bean;

/**
 * 公司简介
 */
public class AboutUsBean {

    // 简介内容
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
