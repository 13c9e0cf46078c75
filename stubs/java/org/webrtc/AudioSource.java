// Stands in for WebRTC (libjingle) org.webrtc.AudioSource: the microphone source; no audio is captured.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    /** No microphone is held, so there is nothing to release. */
    public void dispose() {
    }
}
