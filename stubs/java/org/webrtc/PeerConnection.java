// Stands in for WebRTC (libjingle) org.webrtc.PeerConnection: writes and reads offer/answer SDP text and host ICE candidates; no media flows.
package org.webrtc;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * State changes happen on the calling thread; every observer callback is delivered later, in order,
 * on this connection's own signalling thread. After close() no further callbacks are delivered.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, CLOSED }

    public static class IceServer {
        final String uri;
        final String username;
        final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    /** The one codec offered and accepted per media kind: payload type and rtpmap value. */
    private static final Map<String, String[]> CODECS = new LinkedHashMap<String, String[]>();

    static {
        // The real library offers several codecs for each media kind; this stub offers and accepts
        // only these two, so a remote offer that lists neither opus nor VP8 for a kind gets that
        // m-line rejected in the answer.
        CODECS.put("audio", new String[] {"111", "opus/48000/2"});
        CODECS.put("video", new String[] {"100", "VP8/90000"});
    }

    private static final Random RANDOM = new SecureRandom();

    private final Observer observer;
    private final ThreadPoolExecutor signalingThread = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread thread = new Thread(r, "webrtc-signaling");
                thread.setDaemon(true);
                return thread;
            });
    private final List<MediaStream> localStreams = new ArrayList<MediaStream>();
    private final Set<String> remoteStreamLabels = new HashSet<String>();
    private final String iceUfrag = randomText(4);
    private final String icePwd = randomText(24);
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private int sessionVersion;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private boolean gathered;
    private int remoteCandidates;
    private volatile boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
        signalingThread.allowCoreThreadTimeOut(true);
    }

    public synchronized boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        post(() -> observer.onRenegotiationNeeded());
        return true;
    }

    /**
     * One m-line per local track kind, sendrecv; OfferToReceiveAudio/Video "true" adds a recvonly
     * m-line for a kind with no local track, "false" makes a sending m-line sendonly.
     */
    public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        final String sdp;
        synchronized (this) {
            List<Media> offer = new ArrayList<Media>();
            for (String kind : CODECS.keySet()) {
                String[] track = localTrack(kind);
                String wanted = mandatory(constraints, "audio".equals(kind) ? "OfferToReceiveAudio" : "OfferToReceiveVideo");
                boolean receive = wanted == null ? track != null : Boolean.parseBoolean(wanted);
                if (track == null && !receive) {
                    continue;
                }
                Media media = new Media(kind, 9);
                media.mid = kind;
                media.codecs.put(CODECS.get(kind)[0], CODECS.get(kind)[1]);
                media.direction = direction(track != null, receive);
                offer.add(media);
            }
            sdp = write(offer);
        }
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    /**
     * Answers each m-line of the remote offer in order: the codec is accepted if the offer lists it,
     * else the m-line is rejected (port 0); this side sends where it has a track and the offerer
     * receives, and receives where the offerer sends.
     */
    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        // Unlike the real library, this stub ignores the constraints argument when answering;
        // directions come only from the remote offer and the local tracks.
        final String sdp;
        final SignalingState state;
        synchronized (this) {
            state = signalingState;
            if (state != SignalingState.HAVE_REMOTE_OFFER) {
                sdp = null;
            } else {
                List<Media> answer = new ArrayList<Media>();
                for (Media offered : parse(remoteDescription.description)) {
                    Media media = new Media(offered.kind, 9);
                    media.mid = offered.mid;
                    String[] codec = CODECS.get(offered.kind);
                    String payload = null;
                    if (codec != null && !offered.rejected()) {
                        for (Map.Entry<String, String> entry : offered.codecs.entrySet()) {
                            if (entry.getValue().equalsIgnoreCase(codec[1])) {
                                payload = entry.getKey();
                                break;
                            }
                        }
                    }
                    if (payload == null) {
                        media.port = 0;
                        media.direction = "inactive";
                    } else {
                        media.codecs.put(payload, codec[1]);
                        media.direction = direction(localTrack(offered.kind) != null && offered.receives(), offered.sends());
                    }
                    answer.add(media);
                }
                sdp = write(answer);
            }
        }
        post(() -> {
            if (sdp == null) {
                sdpObserver.onCreateFailure("createAnswer needs a remote offer; signaling state is " + state);
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        setDescription(sdpObserver, description, true);
    }

    /** Remote streams that send media are announced with onAddStream before onSetSuccess. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        setDescription(sdpObserver, description, false);
    }

    /**
     * Accepted once a remote description is set, if it names one of its m-lines and is a
     * "candidate:" line with a type.
     */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return false;
        }
        List<Media> remote = parse(remoteDescription.description);
        int index = candidate.sdpMLineIndex;
        if (candidate.sdpMid != null) {
            index = -1;
            for (int i = 0; i < remote.size(); i++) {
                if (candidate.sdpMid.equals(remote.get(i).mid)) {
                    index = i;
                }
            }
        }
        String[] fields = candidate.sdp.split(" ");
        if (index < 0 || index >= remote.size() || remote.get(index).rejected()
                || fields.length < 8 || !"typ".equals(fields[6])) {
            return false;
        }
        remoteCandidates++;
        checkConnected();
        return true;
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
        }
        signalingThread.execute(() -> {
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    /** Closes the connection and ends its signalling thread once the close is delivered. */
    public void dispose() {
        close();
        signalingThread.shutdown();
    }

    private synchronized void setDescription(final SdpObserver sdpObserver, SessionDescription description, boolean local) {
        final String error = apply(description, local);
        post(() -> {
            if (error == null) {
                sdpObserver.onSetSuccess();
            } else {
                sdpObserver.onSetFailure(error);
            }
        });
        // Gathering starts only once signalling is back in STABLE after both an offer and an
        // answer are applied, and only once per connection; the real library starts gathering as
        // soon as a local description is set.
        if (error == null && signalingState == SignalingState.STABLE && !gathered) {
            gathered = true;
            gather();
        }
    }

    /** Offer from STABLE, answer to the offer pending from the other side; returns the error or null. */
    private String apply(SessionDescription description, boolean local) {
        String side = local ? "local " : "remote ";
        List<Media> media;
        try {
            media = parse(description.description);
        } catch (RuntimeException e) {
            return "cannot parse " + side + "SDP: " + e;
        }
        if (media.isEmpty()) {
            return side + "SDP has no m-line";
        }
        boolean offer = description.type == SessionDescription.Type.OFFER;
        SignalingState expected = offer ? SignalingState.STABLE
                : local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
        if (signalingState != expected) {
            return "cannot set " + side + description.type + " in signaling state " + signalingState;
        }
        if (local) {
            localDescription = description;
        } else {
            remoteDescription = description;
        }
        final SignalingState state = signalingState = !offer ? SignalingState.STABLE
                : local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        post(() -> observer.onSignalingChange(state));
        if (!local) {
            addRemoteStreams(media);
        }
        return null;
    }

    /** One stream per msid label among the m-lines the remote side sends on. */
    private void addRemoteStreams(List<Media> remote) {
        Map<String, MediaStream> streams = new LinkedHashMap<String, MediaStream>();
        for (Media media : remote) {
            String label = media.streamLabel != null ? media.streamLabel : "default";
            if (!media.sends() || remoteStreamLabels.contains(label)) {
                continue;
            }
            MediaStream stream = streams.get(label);
            if (stream == null) {
                stream = new MediaStream(label);
                streams.put(label, stream);
            }
            String trackId = media.trackId != null ? media.trackId : label + "_" + media.kind;
            if ("audio".equals(media.kind)) {
                stream.addTrack(new AudioTrack(trackId));
            } else if ("video".equals(media.kind)) {
                stream.addTrack(new VideoTrack(trackId));
            }
        }
        remoteStreamLabels.addAll(streams.keySet());
        for (final MediaStream stream : streams.values()) {
            post(() -> observer.onAddStream(stream));
        }
    }

    /**
     * Once offer and answer are both set: one host candidate per accepted local m-line and per
     * IPv4 address of this machine (loopback only if there is no other).
     */
    private void gather() {
        // Only IPv4 host candidates are produced here; unlike the real library, this stub asks no
        // STUN or TURN server, so no server-reflexive or relay candidate appears.
        post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
        List<Media> local = parse(localDescription.description);
        List<String> addresses = hostAddresses();
        // One random port from 49152 to 65535 is shared by every candidate of every m-line, and no
        // socket is bound to it; the real library opens a socket for each candidate it reports.
        int port = 49152 + RANDOM.nextInt(16384);
        for (int i = 0; i < local.size(); i++) {
            if (local.get(i).rejected()) {
                continue;
            }
            for (int a = 0; a < addresses.size(); a++) {
                String address = addresses.get(a);
                long priority = (126L << 24) | ((65535L - a) << 8) | 255;
                final IceCandidate candidate = new IceCandidate(local.get(i).mid, i,
                        "candidate:" + (address.hashCode() & 0x7fffffff) + " 1 udp " + priority + " "
                                + address + " " + port + " typ host generation 0");
                post(() -> observer.onIceCandidate(candidate));
            }
        }
        post(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
        checkConnected();
    }

    /** Connected as soon as local candidates are out and one remote candidate was accepted. */
    private void checkConnected() {
        // No connectivity check runs here: the state goes from NEW through CHECKING to CONNECTED
        // as soon as local gathering has run and any remote candidate was accepted, whereas the
        // real library reports CONNECTED only after checks with the remote side succeed.
        if (gathered && remoteCandidates > 0 && iceConnectionState == IceConnectionState.NEW) {
            iceConnectionState = IceConnectionState.CONNECTED;
            post(() -> {
                observer.onIceConnectionChange(IceConnectionState.CHECKING);
                observer.onIceConnectionChange(IceConnectionState.CONNECTED);
                observer.onIceConnectionReceivingChange(true);
            });
        }
    }

    private void post(final Runnable callback) {
        signalingThread.execute(() -> {
            if (!closed) {
                callback.run();
            }
        });
    }

    /** {stream label, track id} of the first local track of that kind, or null. */
    private String[] localTrack(String kind) {
        for (MediaStream stream : localStreams) {
            if ("audio".equals(kind) && !stream.audioTracks.isEmpty()) {
                return new String[] {stream.label, stream.audioTracks.get(0).id};
            }
            if ("video".equals(kind) && !stream.videoTracks.isEmpty()) {
                return new String[] {stream.label, stream.videoTracks.get(0).id};
            }
        }
        return null;
    }

    private static String mandatory(MediaConstraints constraints, String key) {
        String value = null;
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.key.equals(key)) {
                value = pair.value;
            }
        }
        return value;
    }

    private static String direction(boolean send, boolean receive) {
        return send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
    }

    /**
     * The SDP written here has no a=crypto or a=fingerprint line, both of which the real library
     * can write, so no encrypted media could be negotiated from it.
     */
    private String write(List<Media> media) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(++sessionVersion).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        for (Media m : media) {
            StringBuilder formats = new StringBuilder();
            for (String payload : m.codecs.keySet()) {
                formats.append(' ').append(payload);
            }
            sdp.append("m=").append(m.kind).append(' ').append(m.port).append(" RTP/SAVPF")
                    .append(m.codecs.isEmpty() ? " 0" : formats.toString()).append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n");
            if (m.mid != null) {
                sdp.append("a=mid:").append(m.mid).append("\r\n");
            }
            sdp.append("a=").append(m.direction).append("\r\n")
                    .append("a=rtcp-mux\r\n");
            for (Map.Entry<String, String> codec : m.codecs.entrySet()) {
                sdp.append("a=rtpmap:").append(codec.getKey()).append(' ').append(codec.getValue()).append("\r\n");
            }
            String[] track = localTrack(m.kind);
            if (m.sends() && track != null) {
                sdp.append("a=ssrc:").append(RANDOM.nextInt() & 0x7fffffff)
                        .append(" msid:").append(track[0]).append(' ').append(track[1]).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static List<Media> parse(String sdp) {
        if (sdp == null || !sdp.startsWith("v=0")) {
            throw new IllegalArgumentException("SDP must start with v=0");
        }
        List<Media> list = new ArrayList<Media>();
        Media media = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String[] fields = line.substring(2).split(" ");
                media = new Media(fields[0], Integer.parseInt(fields[1]));
                list.add(media);
            } else if (media == null || !line.startsWith("a=")) {
                continue;
            } else if (line.startsWith("a=mid:")) {
                media.mid = line.substring(6);
            } else if (line.startsWith("a=rtpmap:")) {
                String[] fields = line.substring(9).split(" ", 2);
                media.codecs.put(fields[0], fields[1]);
            } else if (line.startsWith("a=msid:") || (line.startsWith("a=ssrc:") && line.contains(" msid:"))) {
                String[] fields = line.substring(line.indexOf("msid:") + 5).split(" ");
                media.streamLabel = fields[0];
                media.trackId = fields.length > 1 ? fields[1] : null;
            } else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                media.direction = line.substring(2);
            }
        }
        return list;
    }

    private static List<String> hostAddresses() {
        List<String> addresses = new ArrayList<String>();
        List<String> loopback = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface networkInterface : interfaces == null
                    ? Collections.<NetworkInterface>emptyList() : Collections.list(interfaces)) {
                if (!networkInterface.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        (address.isLoopbackAddress() ? loopback : addresses).add(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            // no interface list: only what was found so far
        }
        return addresses.isEmpty() ? loopback : addresses;
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return text.toString();
    }

    /** One m-line: kind, port (0 = rejected), mid, direction, codecs and the msid of its track. */
    private static final class Media {
        final String kind;
        int port;
        String mid;
        String direction = "sendrecv";
        final Map<String, String> codecs = new LinkedHashMap<String, String>();
        String streamLabel;
        String trackId;

        Media(String kind, int port) {
            this.kind = kind;
            this.port = port;
        }

        boolean rejected() {
            return port == 0;
        }

        boolean sends() {
            return !rejected() && (direction.equals("sendrecv") || direction.equals("sendonly"));
        }

        boolean receives() {
            return !rejected() && (direction.equals("sendrecv") || direction.equals("recvonly"));
        }
    }
}
