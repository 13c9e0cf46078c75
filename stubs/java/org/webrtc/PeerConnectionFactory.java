// Stands in for WebRTC (libjingle) org.webrtc.PeerConnectionFactory: makes streams, tracks, sources and peer connections.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    /** There is no native library to load, so this always succeeds. */
    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio,
            boolean initializeVideo, boolean videoHwAcceleration) {
        return true;
    }

    /** No native factory exists, so there is nothing to release. */
    public void dispose() {
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    /** No capture happens, so the capture constraints have nothing to act on. */
    public VideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    /**
     * Only host candidates are gathered, so the STUN/TURN servers are not contacted; the
     * constraints (DTLS-SRTP) only concern media transport, which does not exist here.
     */
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
            MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
