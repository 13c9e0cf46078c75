// Stands in for WebRTC (libjingle) org.webrtc.RendererCommon: how a video fills its rectangle.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FILL }
}
