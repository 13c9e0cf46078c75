// Stands in for WebRTC (libjingle) org.webrtc.VideoSource: the camera source; no frames are captured.
package org.webrtc;

public class VideoSource {
    boolean stopped;

    VideoSource() {
    }

    public void stop() {
        stopped = true;
    }
}
