/*
 * Passes the SDK's private messages on to MkLog.e.
 */
package com.mk.sdk.utils.biz;

import com.mk.sdk.utils.MkLog;

/**
 * 业务辅助方法。
 */
public class MKBizUtils {

    /**
     * 以error级别输出SDK内部日志。
     */
    public static void mkPrivateLogE(String msg) {
        MkLog.e(msg);
    }
}
