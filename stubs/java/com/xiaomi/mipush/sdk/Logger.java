// Stand-in for Xiaomi push's Logger (com.xiaomi.mipush.sdk): routes the push client's log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    /** Tags the logger with the app's package name; from then on the push client logs through it. */
    public static void setLogger(Context context, LoggerInterface newLogger) {
        newLogger.setTag(context.getPackageName());
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
