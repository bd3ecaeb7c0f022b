/*
 * Value object for the signed-in MK user. The two-argument constructor and both setters turn null
 * into "", so neither getter ever returns null.
 */
package com.mk.sdk.entity;

/**
 * 当前登录的MK用户。字段从不为null：未登录时token和userName都是""。
 */
public class MkUser {

    private String token = "";

    private String userName = "";

    /**
     * This form is the signed-out user that MkSDK starts with and falls back to.
     */
    public MkUser() {
    }

    public MkUser(String token, String userName) {
        setToken(token);
        setUserName(userName);
    }

    /**
     * @return 登录令牌，未登录时为""
     */
    public String getToken() {
        return token;
    }

    /**
     * null按""保存。
     */
    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * null按""保存。
     */
    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }
}
