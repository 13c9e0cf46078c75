package com.mirotro.property.push.huawei.common;

import android.app.Activity;
import android.view.WindowManager;

public final class UIUtils {
    /**
     * Check whether view is fullscreen.
     *
     * @param activity Activity
     * @return Check result.
     */
    public static boolean isActivityFullscreen(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        // True only when the FLAG_FULLSCREEN bit is set; other window flags do not matter.
        return ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
