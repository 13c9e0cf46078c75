package com.mirotro.property.push.huawei.common.handler;

/**
 * Execute command callback.
 *
 */
public interface ICallbackCode {
    /**
     * Callback if execute command success.
     *
     * @param rtnCode Command execute result code.
     */
    void onResult(int rtnCode);
}
