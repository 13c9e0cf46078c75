package com.mirotro.property.push.huawei;

import android.app.Application;

import com.mirotro.property.push.huawei.common.HMSAgentLog;

/**
 * Entry point of the HMS agent (Huawei push). For now it only records that it was started.
 */
public final class HMSAgent {

    public static void init(Application app) {
        HMSAgentLog.d("init HMSAgent: " + app.getPackageName());
    }
}
