// Stands in for WebRTC (libjingle) org.webrtc.AudioSource: the microphone source; no audio is captured.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }
}
