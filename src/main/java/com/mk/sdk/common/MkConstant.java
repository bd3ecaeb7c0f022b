package com.mk.sdk.common;

/**
 * MK SDK的常量；共用的常量继承自com.welbelix.fusionsdk.constant.MkConstant。
 */
public class MkConstant extends com.welbelix.fusionsdk.constant.MkConstant {

    /**
     * SD卡上保存数据库的目录，即"MkGameSdk/db"
     */
    public static final String PLATFORM_PATH = DB_DIR;
}
