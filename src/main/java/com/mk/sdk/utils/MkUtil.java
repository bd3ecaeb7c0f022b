/*
 * Reports whether an activity holds write storage permission.
 */
package com.mk.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * MK SDK工具方法。
 */
public class MkUtil {

    /**
     * @return 已授予WRITE_EXTERNAL_STORAGE时为true；activity为null时为false
     */
    public static boolean checkWriteStoragePermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        // checkSelfPermission only reads the current grant and never prompts the user, so a false
        // result asks for nothing.
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
