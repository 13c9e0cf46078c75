/*
 * Carries one boolean flag, given at construction, read through getState and replaceable through
 * setState.
 */
package com.mirotro.property.eventbus;

public class CallRecordEvent {
    private boolean refresh;

    public CallRecordEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean getState() {
        return refresh;
    }

    public void setState(boolean refresh) {
        this.refresh = refresh;
    }
}
