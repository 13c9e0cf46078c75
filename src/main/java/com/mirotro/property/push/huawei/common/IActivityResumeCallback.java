package com.mirotro.property.push.huawei.common;

import android.app.Activity;

/**
 * Callback for an activity being resumed.
 */
public interface IActivityResumeCallback {
    /**
     * Single-method interface; the resumed activity is its only argument.
     */
    public void onActivityResume(Activity activity);
}
