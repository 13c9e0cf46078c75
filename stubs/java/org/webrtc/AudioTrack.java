// Stands in for WebRTC (libjingle) org.webrtc.AudioTrack: an audio track known by its id; it carries no samples.
package org.webrtc;

public class AudioTrack {
    final String id;

    AudioTrack(String id) {
        this.id = id;
    }
}
