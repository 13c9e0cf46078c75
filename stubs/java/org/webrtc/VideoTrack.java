// Stands in for WebRTC (libjingle) org.webrtc.VideoTrack: a video track known by its id, with the renderers attached to it.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class VideoTrack {
    final String id;
    final List<VideoRenderer> renderers = new LinkedList<VideoRenderer>();

    VideoTrack(String id) {
        this.id = id;
    }

    /** No frames exist, so the renderer is only attached. */
    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }
}
