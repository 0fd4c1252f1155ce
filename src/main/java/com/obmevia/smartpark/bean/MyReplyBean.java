/*
 * Holds one page of the current user's replies to help posts: pageObject holds the paging details
 * and chatReplyList the replies. Each ChatReplyListBean pairs the reply's own id, text, time and
 * address with the id and content of the post it answers. That way one row can show both the reply
 * and what it answered. The nested class is Serializable so a single reply can be handed to
 * another screen; the outer page holder is not.
 */
package com.obmevia.smartpark.bean;

import java.io.Serializable;
import java.util.List;

public class MyReplyBean {

    // 分页信息
    private PageObjectBean pageObject;
    // 我的回复
    private List<ChatReplyListBean> chatReplyList;

    public PageObjectBean getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObjectBean pageObject) {
        this.pageObject = pageObject;
    }

    /**
     * Returns null until setChatReplyList is called, so check it before iterating.
     */
    public List<ChatReplyListBean> getChatReplyList() {
        return chatReplyList;
    }

    public void setChatReplyList(List<ChatReplyListBean> chatReplyList) {
        this.chatReplyList = chatReplyList;
    }

    /**
     * Goes through an intent extra ("chatReplyListBean"), so it is Serializable.
     */
    public static class ChatReplyListBean implements Serializable {
        // 回复ID
        private String id;
        // 原贴ID
        private String chatId;
        // 原贴内容
        private String chatContent;
        private String userId;
        private String userName;
        private String userIcon;
        /**
         * The reply time is text, and this class sets no format for it.
         */
        private String replyTime;
        private String content;
        private String address;

        /**
         * The reply's own id; use getChatId for the post it answers.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Links the reply to its post; this is the value ChatBean.ChatListBean.getId holds for
         * that post.
         */
        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getChatContent() {
            return chatContent;
        }

        public void setChatContent(String chatContent) {
            this.chatContent = chatContent;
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
}
