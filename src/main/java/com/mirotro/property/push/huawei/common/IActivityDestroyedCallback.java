package com.mirotro.property.push.huawei.common;

import android.app.Activity;

/**
 * Callback for an activity being destroyed.
 */
public interface IActivityDestroyedCallback {
    /**
     * Passes newActivity first, then the activity that was destroyed.
     */
    void onActivityDestroyed(Activity newActivity, Activity destroyedActivity);
}
