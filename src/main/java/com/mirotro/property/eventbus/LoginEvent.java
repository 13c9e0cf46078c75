/*
 * Carries one boolean login state, given at construction, read through getState and replaceable
 * through setState.
 */
package com.mirotro.property.eventbus;

public class LoginEvent {

    private boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean getState() {
        return isLogin;
    }

    public void setState(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
