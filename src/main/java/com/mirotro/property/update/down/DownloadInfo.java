package com.mirotro.property.update.down;

/**
 * State of one download: bytes received so far and the size the server announced (-1 unknown).
 */
public class DownloadInfo {

    volatile long totalLength = -1;
    volatile long downloadLength;

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
