/*
 * Measures and empties the internal and external cache directories: getAppClearSize adds up both
 * trees with the recursive getFolderSize and formats the total, and cleanApplicationCacheData
 * removes everything inside both while keeping the directories themselves.
 */
package com.mirotro.property.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理
 */
public class AppCleanMgr {

    /**
     * Size of both cache dirs as text, e.g. "1.25MB"; "" when there is nothing to clean.
     */
    public static String getAppClearSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size <= 0) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit step is 1024 with two decimals, e.g. 1000 bytes gives "1000B" and 1536 gives
        // "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /**
     * 清除内部与外部缓存目录中的内容
     */
    public static void cleanApplicationCacheData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null dir, as getExternalCacheDir gives without external storage, counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first so each subdirectory is empty when delete is called;
                // files fail the isDirectory check and are deleted directly.
                deleteContents(f);
                f.delete();
            }
        }
    }
}
