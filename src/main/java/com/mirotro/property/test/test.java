/*
 * Splits a millisecond duration into whole days, hours, minutes and seconds, then prints and
 * returns them with Chinese unit labels.
 */
package com.mirotro.property.test;

public class test {
    public static void main(String[] args) {
        long s = 123000;
        getDatePoor(s);
    }

    public static String getDatePoor(long diff) {
        // 计算差多少天
        long day_m = 1000*60*60*24;
        long hour_m = 1000*60*60;
        long m_m = 1000*60;
        long s_m = 1000;
        // Example: 123000 ms gives 0 days, 0 hours, 2 minutes (123000/60000) and 3 seconds
        // (3000/1000), so "0天0小时2分钟3秒".
        long day = diff / day_m ;
        // 计算差多少小时
        long hour = diff % day_m / hour_m;
        // 计算差多少分钟
        long min = diff % day_m % hour_m / m_m;
        // 计算差多少秒//输出结果
        long second = diff % day_m % hour_m % m_m / s_m;
        System.out.println(""+day+"天" + hour + "小时" + min + "分钟"
                + second + "秒");
        return ""+day+"天" + hour + "小时" + min + "分钟"
                + second + "秒";
    }
}
