/*
 * Shows short or long Toasts; the test variant shows a short Toast only when
 * ConstantUtils.IS_DEBUG is true and otherwise does nothing.
 */
package com.mirotro.property.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 测试用提示：只在测试版（ConstantUtils.IS_DEBUG）显示
     */
    public static void showShortTest(Context context, String msg) {
        if (ConstantUtils.IS_DEBUG) {
            showShort(context, msg);
        }
    }
}
