package com.mirotro.property.update.utils;

import com.mirotro.property.base.BaseApplication;

import java.io.File;

/**
 * Where update APKs are downloaded: the app's external files dir "download/" (the app's own
 * files dir when no external storage is mounted).
 */
public class UpdatePath {

    /**
     * The download dir, ending with "/".
     */
    public static String getDownPath() {
        File dir = BaseApplication.getAppContext().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(BaseApplication.getAppContext().getFilesDir(), "download");
        }
        return dir.getAbsolutePath() + "/";
    }
}
