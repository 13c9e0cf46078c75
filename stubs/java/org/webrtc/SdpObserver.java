// Stands in for WebRTC (libjingle) org.webrtc.SdpObserver: results of create/set offer and answer.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
