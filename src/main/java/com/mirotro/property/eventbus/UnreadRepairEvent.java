/*
 * Carries one boolean refresh flag for the repair unread marker, set at construction, read through
 * getState, replaceable through setState.
 */
package com.mirotro.property.eventbus;

/**
 * 刷新  我的报修   未读标识
 */

public class UnreadRepairEvent {

    private boolean isRefresh;

    public UnreadRepairEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getState() {
        return isRefresh;
    }

    public void setState(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
