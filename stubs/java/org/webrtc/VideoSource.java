// Stands in for WebRTC (libjingle) org.webrtc.VideoSource: the camera source; no frames are captured.
package org.webrtc;

public class VideoSource {
    boolean stopped;

    VideoSource() {
    }

    public void stop() {
        stopped = true;
    }

    /** Releases the source; with no camera held, that is a stop. */
    public void dispose() {
        stop();
    }
}
