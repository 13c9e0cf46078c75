/*
 * Converts dp to rounded pixels: 10 dp at density 1.5 gives 15.
 */
package com.mirotro.property.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
