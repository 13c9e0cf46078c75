// Stand-in for the image selector's ImageLoader (com.yuyh.library.imgsel.common).
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/** Supplied by the app; the selector uses it to draw each image file into its grid. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
