/*
 * Marker subtype of ICallbackCode, receiving one int result code.
 */
package com.mirotro.property.push.huawei.common.handler;

public interface CheckUpdateHandler extends ICallbackCode {
}
