/*
 * Holds one page of help posts: pageObject carries the paging details and chatList the posts on
 * that page. Each ChatListBean holds the author's id, name and icon, the post time as yyyy-MM-dd
 * HH:mm:ss text, the content, an address, and sum, the number of replies. ChatListBean does not
 * implement Serializable, unlike AppointListBean or ChatReplyListBean, so it cannot be put into an
 * intent extra as a Serializable as it stands.
 */
package com.obmevia.smartpark.bean;

import java.util.List;

public class ChatBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 互助列表
    private List<ChatListBean> chatList;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    /**
     * Returns null until setChatList is called, so check it before iterating.
     */
    public List<ChatListBean> getChatList() {
        return chatList;
    }

    public void setChatList(List<ChatListBean> chatList) {
        this.chatList = chatList;
    }

    /**
     * One help post; also the whole reply of getChatById.
     */
    public static class ChatListBean {
        private String id;
        // 发帖人ID
        private String userId;
        private String userName;
        private String userIcon;
        // 发帖时间 yyyy-MM-dd HH:mm:ss
        private String chatTime;
        private String content;
        private String address;
        // 回复条数
        private int sum;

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

        public String getChatTime() {
            return chatTime;
        }

        public void setChatTime(String chatTime) {
            this.chatTime = chatTime;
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

        /**
         * sum is a primitive int, so a post whose count was never set reads as 0 replies.
         */
        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }
    }
}
