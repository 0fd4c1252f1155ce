/*
 * Holds one reply entry: its id, the replying user's id, name and icon, the reply time, the text
 * and an address, all as Strings stored and returned unchanged.
 */
package com.obmevia.smartpark.bean;

public class ReplyBean {

    /**
     * Every field starts as null, so a value that was never set reads as null, not as an empty
     * string.
     */
    private String id;
    private String userId;
    private String userName;
    private String userIcon;
    private String replyTime;
    private String content;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
