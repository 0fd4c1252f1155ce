/*
 * Holds one feedback entry: its text, the reply text, and the time each was written.
 */
package com.obmevia.smartpark.bean;

public class SuggestingBean {

    // 意见内容
    private String description;
    // 回复内容，空表示未回复
    private String replyDesc;
    /**
     * Both times are Strings as received; neither is parsed or compared here.
     */
    private String createTime;
    private String replyTime;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReplyDesc() {
        return replyDesc;
    }

    public void setReplyDesc(String replyDesc) {
        this.replyDesc = replyDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
