// Stands in for WebRTC (libjingle) org.webrtc.VideoCapturer: names the camera a video source reads.
package org.webrtc;

public class VideoCapturer {
    final String deviceName;

    VideoCapturer(String deviceName) {
        this.deviceName = deviceName;
    }
}
