/*
 * Event object for a login; the one-argument constructor leaves loginType null.
 */
package com.obmevia.smartpark.common.eventbus;

/**
 * 登录事件：登录成功后发出，登录页和"我的"页据此关闭或刷新
 */
public class LoginEvent {
    /**
     * 登录方式；密码登录时为 null，微信登录时为 LoginTypeEnum.WX 的名字
     */
    private String loginType;

    public LoginEvent(boolean isLogin) {
    }

    public LoginEvent(boolean isLogin, String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }
}
