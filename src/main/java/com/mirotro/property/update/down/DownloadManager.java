/*
 * getInstance hands out one lazily created manager. addTask claims the url in the running set and,
 * only if it was free, starts a named thread that runs download. download streams the body to the
 * file, posts throttled progress and then finish or error through a main-looper Handler, and in
 * its finally block releases the url so the task can be added again. The running set, shared by
 * callers and worker threads, is always touched under its own lock.
 */
package com.mirotro.property.update.down;

import android.os.Handler;
import android.os.Looper;

import com.mirotro.property.update.utils.UpdatePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads files over HTTP into UpdatePath.getDownPath(), each task on its own thread; the
 * listener hears about progress, the end and errors on the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Urls being downloaded; a task for one of them is not started again.
     */
    private final Set<String> running = new HashSet<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Downloads request into UpdatePath.getDownPath() + fileName; url names the task.
     */
    public void addTask(final String fileName, final String url, final BaseRequest request, final DownloadListener listener) {
        synchronized (running) {
            // A url already in the set makes this call return silently; its listener is never
            // called.
            if (!running.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(new File(UpdatePath.getDownPath() + fileName), url, request, listener);
            }
        }, "download-" + fileName).start();
    }

    private void download(File file, String url, BaseRequest request, final DownloadListener listener) {
        final DownloadInfo info = new DownloadInfo();
        HttpURLConnection connection = null;
        try {
            connection = request.open();
            int code = connection.getResponseCode();
            // Any status but 200, including redirects, is turned into an IOException so it takes
            // the error path.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // getContentLength gives -1 when the server sends no length.
            info.totalLength = connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Starting at 0 makes the first chunk always post progress.
                long lastPost = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.downloadLength += n;
                    // At most one progress report every 100 ms.
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 100) {
                        lastPost = now;
                        // The posted runnable reads the shared info when it runs, so it may show
                        // more bytes than at posting time.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(info);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // An unknown size becomes the received size, e.g. -1 with 3145728 bytes read gives
            // 3145728, so the final report shows a full download.
            if (info.totalLength < 0) {
                info.totalLength = info.downloadLength;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A last progress call comes first because the 100 ms throttle may have
                    // skipped the final chunk.
                    listener.onProgress(info);
                    listener.onFinish(info);
                }
            });
        } catch (final Exception e) {
            // A failed download leaves no partial file behind.
            file.delete();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null exception message arrives as the text "null".
                    listener.onError(info, "" + e.getMessage(), e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Released on every outcome, before the posted callbacks have necessarily run.
            synchronized (running) {
                running.remove(url);
            }
        }
    }
}
