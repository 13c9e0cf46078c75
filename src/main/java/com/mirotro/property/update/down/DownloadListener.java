package com.mirotro.property.update.down;

/**
 * Download callbacks; DownloadManager calls them on the main thread.
 */
public interface DownloadListener {

    void onProgress(DownloadInfo downloadInfo);

    void onFinish(DownloadInfo downloadInfo);

    void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
