/*
 * Marker subtype of ICallbackCode, receiving one int result code.
 */
package com.mirotro.property.push.huawei.push.handler;

import com.mirotro.property.push.huawei.common.handler.ICallbackCode;

public interface QueryAgreementHandler extends ICallbackCode {
}
