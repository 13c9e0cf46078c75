package com.mirotro.property.push.huawei.common;

import android.util.Log;

/**
 * Log output of the HMS agent.
 */
public final class HMSAgentLog {

    private static final String TAG = "HMSAgent";

    public static void d(String log) {
        Log.d(TAG, log);
    }
}
