// Stand-in for Xiaomi push's LoggerInterface (com.xiaomi.channel.commonutils.logger).
package com.xiaomi.channel.commonutils.logger;

/** Supplied by the app to receive the push client's log lines. */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
