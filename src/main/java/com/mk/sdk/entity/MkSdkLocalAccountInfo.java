/*
 * Plain holder for one stored account: each private field has a matching getter and setter, and no
 * value is checked or converted. The fields line up by name with the columns of the mk_id_game
 * table, all except id.
 */
package com.mk.sdk.entity;

/**
 * 本地保存的账号信息，password为解密后的明文，lastLoginTime为毫秒时间戳字符串。
 */
public class MkSdkLocalAccountInfo {

    private int gameId;

    private String account;

    private String password;

    private String lastLoginTime;

    private int loginType;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
