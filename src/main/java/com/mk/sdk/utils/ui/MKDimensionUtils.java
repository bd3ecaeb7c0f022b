/*
 * Converts dp to pixels using the display density.
 */
package com.mk.sdk.utils.ui;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class MKDimensionUtils {

    /**
     * dp转px，四舍五入。例如density为3时35dp为105px。
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
        // plus 0.5 casts to 17.
        return (int) (dpValue * density + 0.5f);
    }
}
