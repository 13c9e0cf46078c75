// Stands in for WebRTC (libjingle) org.webrtc.MediaStream: a labelled set of audio and video tracks.
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    final String label;
    final LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();

    MediaStream(String label) {
        this.label = label;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }
}
