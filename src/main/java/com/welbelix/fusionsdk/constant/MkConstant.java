/*
 * Shared constants for the SDK: reconnect-prompt modes for network errors, numeric request codes
 * 10000 to 10007, string action names, storage and database locations, a charset name and base
 * URLs. Nothing here is computed except DB_DIR, and everything is read statically by other
 * classes.
 */
package com.welbelix.fusionsdk.constant;

public class MkConstant {
    /**
     * The three prompt modes form a closed range from 0 to 2, so a new mode needs the next free
     * integer here.
     */
    public static final int API_NERWORK_ERR_RECONN_NONE = 0;                // 不做任何提示
    public static final int API_NERWORK_ERR_RECONN_OKCANCEL = 1;            // 点击确定和取消按钮
    public static final int API_NERWORK_ERR_RECONN_ONLYOK = 2;                // 只提示确定按钮

    public static final String MK_COMPONENTS_FILENAME = "mk_thirdcomponent_config";

    public static final String FUSIONSDK_VERSION = "1.8.2";

    /**
     * Request codes are consecutive integers starting at 10000, which keeps them apart from the 0
     * to 2 prompt modes above.
     */
    public static final int REQUEST_FUSION_INIT = 10000; // sdk初始化
    public static final int REQUEST_FUSION_LOGIN = 10001; // sdk登陆
    public static final int REQUEST_FUSION_PAY = 10002;// 创建支付单号
    public static final int REQUEST_FUSION_SUBMIT_ROLE = 10003;// 提交角色信息
    public static final int REQUEST_BI_TRACKING_HEAT = 10004;// Beat控制器
    public static final int REQUEST_FUSION_BI_DATA = 10005;// Beat数据上报
    public static final int REQUEST_FUSION_PAY_NOTIFY = 10006;//支付通知
    public static final int REQUEST_FUSION_GET_CHANNELID = 10007;//获取渠道id

    public static final String REQUEST_BI_STR_TRACKING_HEST = "Beat";
    public static final String REQUEST_FUSION_STR_INIT = "init";
    public static final String REQUEST_FUSION_STR_LOGIN = "login";
    public static final String REQUEST_FUSION_STR_PAY = "createAndroidOrder";
    public static final String REQUEST_FUSION_STR_SUBMIT_ROLE = "reportRole";
    public static final String REQUEST_FUSION_STR_BI_DATA = "reportAction";
    public static final String REQUEST_FUSION_STR_GET_CHANNELID = "getChannelUid";

    /**
     * These two package names are not final, so any code can reassign them at runtime and change
     * what every later reader sees.
     */
    public static String WXPackageName = "com.tencent.mm";
    public static String QQPackageName = "com.tencent.mobileqq";
    public static final String REQUEST_PARAMES = "parames";

    public static final String SHARED_PREFS = "mk_game_sdk_settings";
    public static final String URL_KEY = "url_key";
    public static final String STRING_FORMAT = "utf-8";
    public static final String FUSION_SDK_URL = "http://api.example";
    public static final String SAVE_PATH = "MkGameSdk";
    /**
     * Built from SAVE_PATH at class initialisation, which gives "MkGameSdk/db", so renaming
     * SAVE_PATH also moves the database directory.
     */
    public static final String DB_DIR = SAVE_PATH + "/db";


    public static final String BI_TRSCKING_DOMESTIC_URL = "";
    public static final String BI_TRSCKING_FOREIGN_URL = "";
}
