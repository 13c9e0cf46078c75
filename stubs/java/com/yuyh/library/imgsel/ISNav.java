// Stand-in for the image selector's ISNav (com.yuyh.library.imgsel): entry point of the picker.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Opens the image list. The chosen paths come back to activity.onActivityResult(requestCode,
     * RESULT_OK, data) as data.getStringArrayListExtra(ISListActivity.INTENT_RESULT).
     */
    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ISListActivity.class)
                .putExtra(ISListActivity.INTENT_CONFIG, config), requestCode);
    }
}
