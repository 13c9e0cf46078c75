/*
 * Carries one boolean refresh flag for the message unread marker, set at construction, read
 * through getState, replaceable through setState.
 */
package com.mirotro.property.eventbus;

/**
 * 刷新  我的消息   未读标识
 */

public class UnreadMessageEvent {

    private boolean isRefresh;

    public UnreadMessageEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getState() {
        return isRefresh;
    }

    public void setState(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
