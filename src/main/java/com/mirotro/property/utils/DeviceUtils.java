/*
 * Returns Build fields and a device identifier, preferring the IMEI and falling back to the
 * Settings.Secure ANDROID_ID.
 */
package com.mirotro.property.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备制造商，与 DeviceManufacturerUtils 中的值比较
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * IMEI; where the system refuses it (no READ_PHONE_STATE, or Android 10+) the ANDROID_ID is used.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // A null IMEI, as on devices without telephony, also falls through to ANDROID_ID.
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
