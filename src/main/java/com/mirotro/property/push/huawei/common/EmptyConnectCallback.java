package com.mirotro.property.push.huawei.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Connection callback that only logs the result code with a message prefix.
 */
public class EmptyConnectCallback implements IClientConnectCallback {

    private String msgPre;

    public EmptyConnectCallback(String msgPre) {
        this.msgPre = msgPre;
    }

    @Override
    public void onConnect(int rst, HuaweiApiClient client) {
        // The code is appended to the prefix with no separator: prefix "connect:" and code 0 log
        // "connect:0".
        HMSAgentLog.d(msgPre + rst);
    }
}
