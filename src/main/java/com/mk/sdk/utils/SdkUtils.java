/*
 * Tells whether external storage is mounted.
 */
package com.mk.sdk.utils;

import android.os.Environment;

/**
 * 存储相关工具方法。
 */
public class SdkUtils {

    /**
     * @return 外部存储已挂载（MEDIA_MOUNTED）时为true
     */
    public static boolean isSDMOUNTED() {
        // The constant comes first, so a null state gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
