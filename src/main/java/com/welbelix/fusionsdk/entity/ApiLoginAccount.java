/*
 * Holds one login result, a login type plus a map of the fields returned, both set once in the
 * constructor and read through getters.
 */
package com.welbelix.fusionsdk.entity;

import java.util.HashMap;

/**
 * A login result: the login type and the fields the channel returned.
 */
public class ApiLoginAccount {

    private final String loginType;
    private final HashMap<String, String> loginInfo;

    public ApiLoginAccount(String loginType, HashMap<String, String> loginInfo) {
        this.loginType = loginType;
        // The map is stored as passed and getLoginInfo returns that same object, so a change made
        // through either shows for every holder of this account.
        this.loginInfo = loginInfo;
    }

    public String getLoginType() {
        return loginType;
    }

    public HashMap<String, String> getLoginInfo() {
        return loginInfo;
    }

    @Override
    public String toString() {
        // Prints both fields, with the map in HashMap's own toString form.
        return "ApiLoginAccount{loginType=" + loginType + ", loginInfo=" + loginInfo + "}";
    }
}
