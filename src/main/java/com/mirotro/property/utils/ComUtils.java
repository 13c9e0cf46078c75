/*
 * All callers share one timestamp, moved only by accepted clicks: with interval 500, clicks 0, 300
 * and 600 ms apart from the first give false, true, false.
 */
package com.mirotro.property.utils;

/**
 * 通用工具
 */
public class ComUtils {

    private static long lastClickTime;

    /**
     * 防止重复点击：距上一次点击不足 interval 毫秒时返回 true（这次点击不算）
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
