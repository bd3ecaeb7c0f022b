/*
 * Static, in-memory holder for the current SDK session: a token, user id, name and password, pay
 * and login callbacks, a googleADID string, a japanFacNo string, a package type and a clear flag.
 * Other classes write these through the setters and read them later. For example, SdkBindAccount
 * reads the user fields when it sends a bind request. Every accessor is a plain static read or
 * write, with no checks and no synchronization.
 */
package com.welbelix.fusionsdk.adapter.utils;

import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.adapter.inf.ISdkLoginCallback;
import com.welbelix.fusionsdk.adapter.inf.ISdkPayCallback;

public class SDKLocalSaveInfo
{
    /**
     * Starts as an empty string, like the other String fields, so a read before any setter gets ""
     * rather than null. The two callbacks start as null instead.
     */
    private static String token = "";
    //是否需要清除facno
    private static boolean isNeedClearFsFacNo = false;
    //package 区分 包类型
    private static int packageType = SdkConstant.PACKAGE_OF_GOOGLE;

    private static ISdkPayCallback sdkPayCallback;

    /**
     * sdkUID, sdkUName and sdkPassword are read together by SdkBindAccount.handleSignInResult and
     * sent with the Google bind request, so they must be set before a bind is started.
     */
    private static String sdkUID = "";

    private static String sdkUName = "";

    private static String sdkPassword = "";

    private static ISdkLoginCallback sdkLoginCallback;

    private static String googleADID = "";

    private static String japanFacNo = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SDKLocalSaveInfo.token = token;
    }

    public static int getPackageType() {
        return packageType;
    }

    public static void setPackageType(int packageType) {
        SDKLocalSaveInfo.packageType = packageType;
    }

    public static ISdkPayCallback getSdkPayCallback() {
        return sdkPayCallback;
    }

    public static void setSdkPayCallback(ISdkPayCallback sdkPayCallback) {
        SDKLocalSaveInfo.sdkPayCallback = sdkPayCallback;
    }

    public static String getSdkUID() {
        return sdkUID;
    }

    public static void setSdkUID(String sdkUID) {
        SDKLocalSaveInfo.sdkUID = sdkUID;
    }

    public static String getSdkUName() {
        return sdkUName;
    }

    public static void setSdkUName(String sdkUName) {
        SDKLocalSaveInfo.sdkUName = sdkUName;
    }

    public static String getSdkPassword() {
        return sdkPassword;
    }

    public static void setSdkPassword(String sdkPassword) {
        SDKLocalSaveInfo.sdkPassword = sdkPassword;
    }

    public static ISdkLoginCallback getSdkLoginCallback() {
        return sdkLoginCallback;
    }

    public static void setSdkLoginCallback(ISdkLoginCallback sdkLoginCallback) {
        SDKLocalSaveInfo.sdkLoginCallback = sdkLoginCallback;
    }

    public static String getGoogleADID() {
        return googleADID;
    }

    public static void setGoogleADID(String googleADID) {
        SDKLocalSaveInfo.googleADID = googleADID;
    }

    public static String getjapanFacNo() {
        return japanFacNo;
    }

    public static void setjapanFacNo(String facno) {
        SDKLocalSaveInfo.japanFacNo = facno;
    }

    /**
     * The getter and setter names differ in form (isNeedClearFsFacNo / setIsNeedClearFsFacNo). The
     * flag is false until it is set.
     */
    public static boolean isNeedClearFsFacNo() {
        return isNeedClearFsFacNo;
    }

    public static void setIsNeedClearFsFacNo(boolean isNeedClearFsFacNo) {
        SDKLocalSaveInfo.isNeedClearFsFacNo = isNeedClearFsFacNo;
    }

}
