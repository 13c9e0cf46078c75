// Stands in for WebRTC (libjingle) org.webrtc.VideoRenderer: joins a video track to a place that would draw it.
package org.webrtc;

public class VideoRenderer {
    /** Where frames would be drawn; no frames exist in this stand-in. */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
