/*
 * Holds the fixed values the adapter shares: the server URL and storage names, numeric request
 * codes with matching request-name strings, login-type codes and component ids. PACKAGE_OF_GOOGLE
 * is the adapter's default package type, and login_type_guest is the value callExtMethod compares
 * against the stored last login type.
 */
package com.welbelix.fusionsdk.adapter.constant;

public class SdkConstant {

    public static final String MIYUE = "GameSdk";

    /**
     * SDK_URL aliases this value, and SDKjapanAdapter.getChannelFeatureFsUrl returns the same text
     * as its own literal.
     */
    public static final String FUSION_SDK_URL = "http://sdk.example";

    public static final String SHARED_PREFS = "japan_sdk_settings";

    public static final int PACKAGE_OF_GOOGLE = 1;

    /** 自己服务器地址 */
    public static final String SDK_URL = FUSION_SDK_URL;

    /** 日志等级 */
    public static final int LOG_LEVEL = 1; 

    /**
     * Request codes step by 100, and the REQUEST_STR_ names below give the string for the same
     * request; for example, 200 goes with SdkLogin.
     */
    public static final int REQUEST_SDK_REGISTER = 100;

    public static final int REQUEST_SDK_LOGIN = 200;

    public static final int REQUEST_SDK_GP_VERIFY = 300;

    public static final int REQUEST_SDK_GP_NOTIFY = 400;

    public static final int REQUEST_SDK_ONE_VERIFY = 500;

    public static final int REQUEST_SDK_ONE_NOTIFY = 600;

    public static final int REQUEST_SDK_SG_NOTIFY = 700;

    public static final String REQUEST_STR_SDK_REGISTER = "SdkRegister";

    public static final String REQUEST_STR_SDK_LOGIN = "SdkLogin";

    public static final String REQUEST_STR_SDK_GP_VERIFY = "googleVerify";

    public static final String REQUEST_STR_SDK_GP_NOTIFY = "googleConsume";

    public static final String REQUEST_STR_SDK_ONE_VERIFY = "japanOnestore";

    public static final String REQUEST_STR_SDK_ONE_NOTIFY = "japanConsume2";

    public static final String REQUEST_STR_SDK_SAMAUNG_NOTIFY = "SamsungPayment";

    public static final String ROOT_DIR = "japanGameSdk";

    public static final String PERMISSION_NIGHT_PUSH = "night_push";

    public static final String PERMISSION_AGREE_PUSH = "agree_push";

    public static final String PERMISSION_ACCOUNT_INFO = "account_info";

    public static final String PERMISSION_GAME_RULE = "game_rule";

    public static final String STRING_FORMAT = "utf-8";

    public static final String ONE_STORE_PACKAGE = "com.skt.skaf.A000Z00040";

    public static final String REQUEST_SDK_STR_DELETE_ACCOUNT = "accDel";

    public static final String REQUEST_SDK_STR_BIND_ACCOUNT = "bindAccount";

    /**
     * These login-type codes are not final, so they can be reassigned at runtime, and comparisons
     * against them see the new value.
     */
    public static String login_type_gp = "2";

    public static String login_type_fb = "1";

    public static String login_type_guest = "3";

    public static String login_type_default = "0";

    /**
     * Component ids run consecutively from 330001 to 330004.
     */
    public static final int COMPONENT_GOOGLE_BILLING = 330001;

    public static final int COMPONENT_GOOGLE_LOGIN = 330002;

    public static final int COMPONENT_FACEBOOK_LOGIN = 330003;

    public static final int COMPONENT_ONE_STORE = 330004;
}
