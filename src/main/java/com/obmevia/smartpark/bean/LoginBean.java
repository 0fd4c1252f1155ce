/*
 * Holds the reply of a login: a session token and the user's profile in UserBean. App.saveUserInfo
 * copies the token and fourteen UserBean fields into preferences, one key each. isSetPayPwd is not
 * among the saved keys. The identity-document fields, approver through driverLicenseReverse, have
 * getters but no setters, so other code can only read them.
 */
package com.obmevia.smartpark.bean;

public class LoginBean {

    private String token;
    private UserBean user;

    /**
     * Saved under the token key by App.saveUserInfo; an empty or null token makes App.isLogin
     * return false.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * App.saveUserInfo reads this without a null check, so a login reply must carry a user.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private String userId;
        private String userIcon;
        private String userName;
        // 1 男  2 女
        private String sex;
        private String mobile;
        private String birth;
        private String createTime;
        // 是否已设置支付密码
        private boolean isSetPayPwd;
        // 证件信息
        private String approver;
        private String idCard;
        private String driverLicense;
        private String idCardFront;
        private String idCardReverse;
        private String driverLicenseFront;
        private String driverLicenseReverse;

        /**
         * Saved under the userid key, one of the two values App.isLogin needs to be non-empty.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * birth is stored as plain text with no format fixed by this class; createTime below is
         * the same.
         */
        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * A primitive boolean, so it reads false, meaning no payment password, when never set.
         */
        public boolean isIsSetPayPwd() {
            return isSetPayPwd;
        }

        public void setIsSetPayPwd(boolean isSetPayPwd) {
            this.isSetPayPwd = isSetPayPwd;
        }

        /**
         * Read-only from outside: this and the document getters below have no matching setters.
         */
        public String getApprover() {
            return approver;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getDriverLicense() {
            return driverLicense;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public String getIdCardReverse() {
            return idCardReverse;
        }

        public String getDriverLicenseFront() {
            return driverLicenseFront;
        }

        public String getDriverLicenseReverse() {
            return driverLicenseReverse;
        }
    }
}
