// Stands in for WebRTC (libjingle) org.webrtc.CameraEnumerationAndroid: names cameras from android.hardware.Camera.
package org.webrtc;

import android.hardware.Camera;

public class CameraEnumerationAndroid {
    /** The name of the first front-facing camera, or null when the device has none. */
    public static String getNameOfFrontFacingDevice() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return "Camera " + i + ", Facing front, Orientation " + info.orientation;
            }
        }
        return null;
    }
}
