package com.mirotro.property.push.huawei;

import android.app.Application;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.mirotro.property.push.huawei.common.EmptyConnectCallback;
import com.mirotro.property.push.huawei.common.HMSAgentLog;

/**
 * Entry point of the HMS agent (Huawei push): connects to HMS and asks for the push token, which
 * arrives in HuaweiPushRevicer.onToken.
 */
public final class HMSAgent {

    public static void init(Application app) {
        HMSAgentLog.d("init HMSAgent: " + app.getPackageName());
        HuaweiApiClient client = new HuaweiApiClient(app);
        new EmptyConnectCallback("connect end:").onConnect(client.connect(), client);
        HuaweiPush.getToken(client);
    }
}
