// Stands in for WebRTC (libjingle) org.webrtc.VideoCapturerAndroid: a camera capturer that never opens the camera.
package org.webrtc;

public class VideoCapturerAndroid extends VideoCapturer {
    private VideoCapturerAndroid(String deviceName) {
        super(deviceName);
    }

    /** deviceName as given by CameraEnumerationAndroid; null means the default camera. */
    public static VideoCapturerAndroid create(String deviceName) {
        return new VideoCapturerAndroid(deviceName);
    }
}
