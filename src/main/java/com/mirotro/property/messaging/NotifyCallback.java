/*
 * A no-op callback; subclasses override onNotifyMessage to react to notifications.
 */
package com.mirotro.property.messaging;

public class NotifyCallback {

    public NotifyCallback() {
    }

    //通知信息
    public void onNotifyMessage() {
    }
}
