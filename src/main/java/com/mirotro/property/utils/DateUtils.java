package com.mirotro.property.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    /**
     * Milliseconds as text in pattern (null: "yyyy-MM-dd HH:mm"); 0 (time not set yet) gives "".
     */
    public static String getTimeToDate(long time, String pattern) {
        if (time == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Milliseconds as a date, e.g. "2019-03-08".
     */
    public static String getDateToString(long time) {
        return getTimeToDate(time, "yyyy-MM-dd");
    }
}
