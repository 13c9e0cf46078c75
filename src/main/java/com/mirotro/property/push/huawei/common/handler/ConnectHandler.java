package com.mirotro.property.push.huawei.common.handler;

/**
 * Not an ICallbackCode: its single method is onConnect, not onResult.
 */
public interface ConnectHandler {
    /**
     * Callback if execute connect command success.
     *
     * @param rtnCode Command execute result code.
     */
    void onConnect(int rtnCode);
}
