// Stand-in for LvCrashHandler (com.happy.commom.util): writes a crash report file and reports it.
package com.happy.commom.util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Becomes the default uncaught-exception handler when created. On a crash it writes
 * crash_yyyyMMdd_HHmmss.log (time, thread, id, extra, device, stack trace) into the path, calls
 * the listener with that file, then hands the crash on to the handler that was installed before.
 */
public class LvCrashHandler implements Thread.UncaughtExceptionHandler {
    /** Who was using the app; written into every report. */
    public static String id;
    /** Free text written into every report. */
    public static String extra;

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;
    private String path;
    private OnCrashListener onCrashListener;

    public interface OnCrashListener {
        void onCrashed(Context context, File file);
    }

    public LvCrashHandler(Context context) {
        this.context = context;
        this.path = new File(context.getFilesDir(), "crash").getAbsolutePath();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** Folder the report files go to; created when needed. */
    public void setPath(String path) {
        this.path = path;
    }

    public void setOnCrashListener(OnCrashListener listener) {
        onCrashListener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Date now = new Date();
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(dir, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            out.println("thread: " + thread.getName());
            out.println("id: " + id);
            out.println("extra: " + extra);
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            out.println();
            e.printStackTrace(out);
        } catch (IOException ignored) {
            // The listener still runs; it sees that the file does not exist.
        }
        if (onCrashListener != null) {
            onCrashListener.onCrashed(context, file);
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
