/*
 * Holds app-wide constants: a debug flag and string keys, several of which are used with SPUtil,
 * such as USER_ID in AppAccountUtils and Switch_Vibrate and Switch_Sound in OpenDoorUtils.
 */
package com.mirotro.property.utils;

/**
 * 常量:项目中用的各种常量写在此
 */
public class ConstantUtils {

    /**
     * 是否为测试版
     */
    public static final boolean IS_DEBUG = false;

    /**
     * 首次登陆
     */
    public static final String IS_FIRST = "is_first";

    /**
     * 上次的业主ID
     */
    public static final String USER_ID = "userId";

    /**
     * 华为Token
     */
    public static final String HUAWEI_TOKEN = "huawei_token";

    /**
     * 记住密码
     */
    public static final String IS_REMEMBER = "is_remember";

    /**
     * 记住房间ID
     */
    public static final String HOUSE_ID = "houseId";

    /**
     * 业主缴费的红点
     */
    public static final String PROPERTY_PAY_RED_POINT = "property_pay_red_point";

    /**
     * 通知公告的红点
     */
    public static final String NOTICE_RED_POINT = "notice_red_point";

    /**
     * 电话号码
     */
    public static final String PHONE = "phone";

    /**
     * 开门方式选择
     */
    public static final String OPEN_DOOR_SELECT = "open_door_select";

    /**
     * 上次的sessionId
     */
    public static final String SESSION_ID = "sessionId";

    /**
     * 订单
     */
    public static final String ORDER_TYPE = "orderType";
    /**
     * Shares the order comment above, alongside ORDER_TYPE.
     */
    public static final String ORDER_ID = "orderId";

    /**
     * Stores whether the update prompt should be shown.
     */
    public static final String Update_Is_Tip = "updateIsTip";

    /**
     * 设置页面
     */
    public static final String Switch_Shake = "switchShake";
    /**
     * OpenDoorUtils reads this with a default of true, so vibration is on until the user turns it
     * off.
     */
    public static final String Switch_Vibrate = "switchVibrate";
    /**
     * OpenDoorUtils reads this with a default of false, so the door sound stays off until enabled.
     */
    public static final String Switch_Sound = "switchSound";
    public static final String Switch_Video = "switchVideo";
    public static final String Switch_Light = "switchLight";


    /**
     * 地区名
     */
    public static final String AREABEAN = "AreaBean";

    /**
     * Key name for the banner image data.
     */
    public static final String BannerImages = "BannerImages";

}
