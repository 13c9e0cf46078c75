/*
 * Wraps android.util.Log: the one-argument e logs under the tag "property", the other methods
 * under the caller's tag.
 */
package com.mirotro.property.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "property";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
