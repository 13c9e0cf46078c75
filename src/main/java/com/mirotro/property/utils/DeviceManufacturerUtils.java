package com.mirotro.property.utils;

/**
 * 设备制造商
 */
public class DeviceManufacturerUtils {

    /**
     * 华为
     */
    public static String HUAWEI = "HUAWEI";

    /**
     * 小米
     */
    public static String Xiaomi = "Xiaomi";

    /**
     * 魅族
     */
    public static String Meizu = "Meizu";

    /**
     * 三星
     */
    public static String Samsung = "samsung";

    /**
     * OPPO
     */
    public static String OPPO = "OPPO";
}
