package com.mirotro.property.push.huawei.common;

import android.app.Activity;

/**
 * Callback for an activity being paused.
 */
public interface IActivityPauseCallback {
    /**
     * Single-method interface; the paused activity is its only argument.
     */
    void onActivityPause(Activity activity);
}
