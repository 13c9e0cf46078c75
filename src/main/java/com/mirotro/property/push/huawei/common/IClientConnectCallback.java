package com.mirotro.property.push.huawei.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * EmptyConnectCallback implements this and only logs the result code.
 */
public interface IClientConnectCallback {
    /**
     * HuaweiApiClient connection result callback.
     *
     * @param rst    Connection result code.
     * @param client The HuaweiApiClient instance.
     */
    void onConnect(int rst, HuaweiApiClient client);
}
