/*
 * Carries the text of one hint label, read back with getContent.
 */
package com.obmevia.smartpark.bean;

public class FlowBean {

    // 提示标签
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
