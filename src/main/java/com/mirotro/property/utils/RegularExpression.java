/*
 * Checks mobile numbers against a regular expression; null and empty input return false.
 */
package com.mirotro.property.utils;

import android.text.TextUtils;

/**
 * 正则校验
 */
public class RegularExpression {

    /**
     * 中国大陆手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
