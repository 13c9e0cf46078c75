/*
 * Carries one boolean refresh flag for the unread marker, given at construction, read through
 * getState and replaceable through setState.
 */
package com.mirotro.property.eventbus;

/**
 * 刷新  未读标识
 */

public class UnreadComplaintEvent {

    private boolean isRefresh;

    public UnreadComplaintEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getState() {
        return isRefresh;
    }

    public void setState(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
