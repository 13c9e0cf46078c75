package com.mirotro.property.push.huawei.common.handler;

/**
 * Like ICallbackCode, but a typed result is delivered along with the code.
 */
public interface ICallbackResult<R> {
    /**
     * Callback if execute command success.
     *
     * @param rtnCode Command execute result code.
     * @param result Result which needed.
     */
    void onResult(int rtnCode, R result);
}
