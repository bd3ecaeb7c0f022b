/*
 * Reads the screen width, the screen height and the status bar height, in pixels, from the
 * context's resources.
 */
package com.mk.sdk.utils.ui;

import android.content.Context;

/**
 * 屏幕尺寸，单位px。
 */
public class MKScreenUtils {

    /**
     * @return 屏幕宽度（DisplayMetrics.widthPixels）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return 屏幕高度（DisplayMetrics.heightPixels）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return 状态栏高度（系统dimen status_bar_height），没有该资源时为0
     */
    public static int getStatusHeight(Context context) {
        // Looks the dimen up by name in the android package. getIdentifier returns 0 when the
        // resource is absent, and the > 0 check turns that case into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimen to a whole number of pixels.
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
