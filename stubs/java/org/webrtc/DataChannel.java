// Stands in for WebRTC (libjingle) org.webrtc.DataChannel. This stand-in never opens one
// (PeerConnection.Observer.onDataChannel is never called), so only the type and send exist.
package org.webrtc;

import java.nio.ByteBuffer;

public abstract class DataChannel {
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public abstract boolean send(Buffer buffer);
}
