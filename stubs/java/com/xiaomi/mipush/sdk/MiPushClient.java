// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk): hands out a register id.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * registerPush gives this app a register id, kept in the stand-in's own preferences; it stays the
 * same until the app id changes. getRegId returns it, or null before registration.
 */
public class MiPushClient {
    private static final String PREFS = "mipush_stub";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null || !appId.equals(sp.getString("appId", null))) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("appId", appId).putString("regId", regId).apply();
        }
        Logger.log("registerPush appId=" + appId + " regId=" + regId);
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
    }
}
