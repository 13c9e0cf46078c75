/*
 * Runs the callee side of an incoming video call: it rings and shows the caller until the user
 * answers or declines, then builds a WebRTC session and offers a remote door opening. Answering
 * sends an accept message over HTTP and, once the server replies, creates the local camera and
 * microphone stream and the peer connection. Offers, answers and ICE candidates go out as HTTP
 * messages and come in as EventBus VideoEvents, while the inner Peer observer forwards locally
 * created descriptions and candidates. When the remote stream arrives the call counts as
 * connected, which turns the hang-up button from declining into terminating and starts the talk
 * timer. The CallRecordBean found by user id and the intent's time extra collects answer,
 * open-door and talk-time data, and onDestroy releases media, timers and subscriptions.
 */
package com.mirotro.property.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsg;
import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsgRsp;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsg;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsgRsp;
import com.mirotro.pmsweb.messages.VTAcceptMsg;
import com.mirotro.pmsweb.messages.VTAcceptMsgRsp;
import com.mirotro.pmsweb.messages.VTAnswerMsg;
import com.mirotro.pmsweb.messages.VTCandidateMsg;
import com.mirotro.pmsweb.messages.VTOfferMsg;
import com.mirotro.pmsweb.messages.VTTerminateMsg;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.eventbus.CallRecordEvent;
import com.mirotro.property.eventbus.VideoEvent;
import com.mirotro.property.gen.CallRecordBeanDao;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.greendao.CallRecordBean;
import com.mirotro.property.greendao.SysParamBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.AudioModeManger;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.OpenDoorUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.AudioSource;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 接听
 */
public class CalledActivity extends BaseHeadActivity {
    private FrameLayout called_view_back;
    private GLSurfaceView videoView;
    private ImageView iv_connect, iv_disconnect;
    private TextView tvPhoneNumber, tvOPen;
    private VideoSource videoSource;
    private PeerConnectionFactory factory;
    private MediaStream localMediaStream;
    private PeerConnection peerConnection;
    private LinkedList<PeerConnection.IceServer> ICEServers;
    private String name, caller, callee;
    private Peer peer;

    /**
     * Renderers are created in initView. The local stream is attached to localRender in
     * setLocalMediaStream, and the first remote video track is attached to remoteRender in
     * setRemoteMediaStream.
     */
    private VideoRenderer.Callbacks localRender;
    private VideoRenderer.Callbacks remoteRender;
    private Subscription subscription;
    /**
     * Data channel opened by the remote side. The keep-alive timer task reads it every three
     * seconds until aliveTimer is cancelled in onDestroy.
     */
    private DataChannel aliveChannel;
    private Timer aliveTimer;
    private String callerId, calleeId;

    private DaoSession daoSession;
    private CallRecordBeanDao callRecordBeanDao;
    /**
     * startTime stays 0 until the remote stream arrives. The talk-time code uses that zero to tell
     * a call that never connected apart from one that did.
     */
    private long startTime, endTime;
    private MediaPlayer mediaPlayer;
    private AudioModeManger audioModeManger;
    /**
     * Holds the caller id from the launching intent while this screen exists. It is reset to an
     * empty string in onDestroy.
     */
    public static String curCallingId = "";
    private AudioSource audioSource;
    /**
     * Request identifier of the last remote door opening. getOpenDoor sends it back to ask for
     * that request's status.
     */
    private String uuid;
    /**
     * Set in setRemoteMediaStream. Before that, the hang-up button declines the call; after it,
     * the button terminates the call.
     */
    private boolean isConnectVideo;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_called;
    }

    @Override
    protected void setContentView() {
        // Registration comes first so signalling events posted while the screen is being set up
        // still reach Event. initView must run before anything else that uses the views or
        // renderers it creates.
        EventBus.getDefault().register(this);
        initView();
        initMediaPlayer();
        initData();
    }

    /**
     * Plays the ring resource in a loop until the user answers (onClick stops it) or the screen is
     * destroyed (onDestroy releases it).
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // The android.resource scheme plus the package name and raw resource id addresses the ring
        // sound inside the app package.
        Uri uri = Uri.parse("android.resource://" + BaseApplication.getAppContext()
                .getPackageName() + "/" + R.raw.ring);
        try {
            mediaPlayer.setDataSource(CalledActivity.this, uri);
            mediaPlayer.setLooping(true);
            // prepare() is synchronous, so the player is ready for start() right after this call.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void initData() {
        // Keeps an existing manager when one is already set. Each call registers it and routes
        // audio to the loudspeaker, which is undone by unregister in onDestroy.
        if (audioModeManger == null) {
            audioModeManger = new AudioModeManger();
        }
        audioModeManger.register();
        audioModeManger.setSpeakerPhoneOn(true);
    }

    /**
     * Reads the call parties from the intent, wires the three buttons, and puts a GL surface into
     * the background frame for both video renderers.
     */
    private void initView() {
        called_view_back = findViewById(R.id.called_view_back);
        iv_connect = findViewById(R.id.called_chat_connect);
        iv_disconnect = findViewById(R.id.called_chat_disconnect);
        tvPhoneNumber = findViewById(R.id.called_chat_who);
        tvPhoneNumber.setVisibility(View.VISIBLE);
        tvPhoneNumber.setText(getIntent().getStringExtra("callerName") + "\n 正在呼叫");
        iv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Answering silences the ring before the accept round trip starts, so the ring
                // does not keep playing while the connection is set up.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                tvPhoneNumber.setText("正在连接...");
                accept(true);
            }
        });
        iv_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the remote stream has arrived this sends a refusal; after it, the running
                // call is terminated.
                if (isConnectVideo) {
                    terminate();
                } else {
                    accept(false);
                }
            }
        });

        Intent intent = getIntent();
        caller = intent.getStringExtra("caller");
        callee = intent.getStringExtra("callee");

        tvOPen = findViewById(R.id.called_chat_open);
        tvOPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Door opening is only offered for call type 0. The caller id is sent as the
                // device id, and -1 (no extra) does nothing.
                int callType = getIntent().getIntExtra("callType", -1);
                if (callType == 0) {
                    remoteDoor(getIntent().getStringExtra("callerId"));
                }
            }
        });

        // The EGL context is kept on pause so the renderers survive the activity pausing. Keeping
        // the screen on prevents it from dimming during the call.
        videoView = new GLSurfaceView(CalledActivity.this);
        videoView.setPreserveEGLContextOnPause(true);
        videoView.setKeepScreenOn(true);
        VideoRendererGui.setView(videoView, new Runnable() {

            @Override
            public void run() {

            }
        });
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        called_view_back.addView(videoView, linearParams);

        // Positions are percentages of the surface. The remote video fills 0..100 in both axes,
        // and the local preview sits in the top-right corner, from x 66 and y 0, at 33 by 33.
        remoteRender = VideoRendererGui.create(0, 0, 100, 100, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true); //远程视频显示
        localRender = VideoRendererGui.create(66, 0, 33, 33, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true); //本地视频显示

        iv_connect.setVisibility(View.VISIBLE);
        iv_disconnect.setVisibility(View.VISIBLE);
        // While ringing, answer sits at the bottom left and hang-up at the bottom right, 60 px
        // from the edges. onConnectClick later hides answer and centres hang-up.
        RelativeLayout.LayoutParams connectParams = (RelativeLayout.LayoutParams) iv_connect.getLayoutParams();
        connectParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        connectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iv_connect.setLayoutParams(connectParams);
        connectParams.setMargins(60, 0, 0, 60);

        RelativeLayout.LayoutParams disconnectParams = (RelativeLayout.LayoutParams) iv_disconnect.getLayoutParams();
        disconnectParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        disconnectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_disconnect.setLayoutParams(disconnectParams);
        disconnectParams.setMargins(0, 0, 60, 60);

        // These ids go into every outgoing signalling and call-control message, so they must be
        // read before any button can send one.
        callerId = getIntent().getStringExtra("callerId");
        calleeId = getIntent().getStringExtra("calleeId");

        curCallingId = callerId;
    }

    /**
     * Looks up the record for the current user and the intent's time extra. It also sets
     * daoSession and callRecordBeanDao, which the callers then use for update, so it must run
     * before each update.
     */
    private CallRecordBean getCallRecordBean() {
        long time = getIntent().getLongExtra("time", 0);
        daoSession = BaseApplication.getInstances().getDaoSession();
        callRecordBeanDao = daoSession.getCallRecordBeanDao();
        return callRecordBeanDao.queryBuilder().where(CallRecordBeanDao.Properties.UserId.eq(SPUtil.get(this, "userId", "")),
                CallRecordBeanDao.Properties.Time.eq(time)
        ).unique();
    }

    /**
     * Ends a connected call. The terminate message is sent without waiting for the reply; then
     * talk time (end minus startTime) is stored, the connection is closed and the screen finishes.
     */
    private void terminate() {
        VTTerminateMsg vtTerminateMsg = new VTTerminateMsg();
        vtTerminateMsg.msgTime = System.currentTimeMillis();
        vtTerminateMsg.userId = SPUtil.get(this, "userId", "").toString();
        vtTerminateMsg.callType = getIntent().getIntExtra("callType", -1);
        vtTerminateMsg.callerId = callerId;
        vtTerminateMsg.calleeId = calleeId;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(vtTerminateMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {

            }
        });

        CallRecordBean callRecordBean = getCallRecordBean();
        endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        callRecordBean.setTalkTime(time);
        callRecordBeanDao.update(callRecordBean);

        closePeerConnection();
        finish();
    }

    /**
     * Tells the server whether the call is taken. Nothing happens on screen until a non-null
     * response arrives. Then true starts media and peer setup through onConnectClick, and false
     * only finishes the screen.
     */
    private void accept(final boolean isAccepted) {
        VTAcceptMsg vtAcceptMsg = new VTAcceptMsg();
        vtAcceptMsg.msgTime = System.currentTimeMillis();
        vtAcceptMsg.userId = SPUtil.get(this, "userId", "").toString();
        vtAcceptMsg.callType = getIntent().getIntExtra("callType", -1);
        vtAcceptMsg.callerId = callerId;
        vtAcceptMsg.calleeId = calleeId;
        vtAcceptMsg.accepted = isAccepted;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(vtAcceptMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                VTAcceptMsgRsp vtAcceptMsgRsp = (VTAcceptMsgRsp) o;
                if (vtAcceptMsgRsp != null) {
                    if (isAccepted) {
                        onConnectClick();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed on every exit, also after accepting but before video connects; what was never
        // created is skipped. Then the native objects of the call are released.
        closePeerConnection();
        if (peerConnection != null) {
            peerConnection.dispose();
        }
        if (videoSource != null) {
            videoSource.dispose();
        }
        if (audioSource != null) {
            audioSource.dispose();
        }
        if (factory != null) {
            factory.dispose();
        }
        // The isRegistered check lets unregister run only when registration is still active.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (aliveTimer != null) {
            aliveTimer.cancel();
        }
        // Stops door-status polling that may still be running when the screen closes.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Talk time is written once more here on every exit. Example: with startTime 10000 and
        // endTime 70000 the record gets 60000 ms; if startTime is still 0 it gets 0.
        CallRecordBean callRecordBean = getCallRecordBean();
        endTime = System.currentTimeMillis();
        // A call that never connected has no start time and no talk time.
        long time = startTime > 0 ? endTime - startTime : 0;
        callRecordBean.setTalkTime(time);
        callRecordBeanDao.update(callRecordBean);
        // Posted after the record update so receivers of the event read the new talk time.
        EventBus.getDefault().post(new CallRecordEvent(true));

        if (audioModeManger != null) {
            audioModeManger.unregister();
        }

        curCallingId = "";
    }

    /**
     * Must run before createPeerConnection, which uses the factory and adds localMediaStream to
     * the connection. The stream ends up with one audio track and one front-camera video track.
     */
    private void createLocalMediaStream() {
        PeerConnectionFactory.initializeAndroidGlobals(this, true, true, true); //初始化
        factory = new PeerConnectionFactory(); //工厂类

        localMediaStream = factory.createLocalMediaStream("ARDAMS"); //创建本地音频和视频流
        //第一步：通过麦克风创建一个音频源AudioSource 和AudioTrack。
        audioSource = factory.createAudioSource(new MediaConstraints());
        localMediaStream.addTrack(factory.createAudioTrack("ARDAMSa0", audioSource));

        //第二步：通过摄像头创建一个视频源VideoSource 和VideoTrack。
        String frontCameraDeviceName = CameraEnumerationAndroid.getNameOfFrontFacingDevice();
        VideoCapturer capture = VideoCapturerAndroid.create(frontCameraDeviceName);

        videoSource = factory.createVideoSource(capture, localVideoConstraints());
        localMediaStream.addTrack(factory.createVideoTrack("ARDAMSv0", videoSource));
    }

    /**
     * Takes the first video track, which createLocalMediaStream added, and shows it in the corner
     * preview.
     */
    private void setLocalMediaStream() {
        //第三步：本地视频源VideoTrack添加到render
        VideoRenderer renderer = new VideoRenderer(localRender);
        VideoTrack videoTrack = localMediaStream.videoTracks.get(0);
        videoTrack.addRenderer(renderer);
    }

    /**
     * Called from the Peer observer when the remote stream arrives, which may be off the UI
     * thread, so the view change is posted to the UI thread.
     */
    private void setRemoteMediaStream(MediaStream mediaStream) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvPhoneNumber.setVisibility(View.GONE);
            }
        });

        // Marks the record as answered and starts the talk timer only once media actually arrives,
        // not when the accept button is pressed.
        CallRecordBean callRecordBean = getCallRecordBean();
        callRecordBean.setAnswer(true);
        callRecordBeanDao.update(callRecordBean);
        startTime = System.currentTimeMillis();

        // Shows the first remote video track full screen. A stream without video tracks would fail
        // at get(0).
        VideoRenderer renderer = new VideoRenderer(remoteRender);
        VideoTrack videoTrack = mediaStream.videoTracks.get(0);
        videoTrack.addRenderer(renderer);

        // From here on, the hang-up button terminates the call.
        isConnectVideo = true;
    }

    /**
     * ICE servers come from the stored system parameter "ICEServers" when it is present and
     * non-empty; otherwise two public STUN servers are used.
     */
    private void createPeerConnection() {
        //ICE 服务器
        ICEServers = new LinkedList<>();

        String iceServers = null;

        // When several rows carry the ICEServers code, the last one in load order wins.
        List<SysParamBean> sysParamBeanList = BaseApplication.getInstances().getDaoSession().getSysParamBeanDao().loadAll();
        if (sysParamBeanList != null && sysParamBeanList.size() > 0) {
            for (SysParamBean sysParamBean : sysParamBeanList) {
                if (sysParamBean.paramCode.equals("ICEServers")) {
                    iceServers = sysParamBean.paramValue;
                }
            }
        }

        if (iceServers != null && iceServers.length() > 0) {
            // 逗号分隔；形如 uri[user:key] 的项带有用户名和密码
            String[] servers = iceServers.split(",");
            // Example: "stun:h:3478,turn:h:3478[u:p:w]" gives a plain server "stun:h:3478" and a
            // TURN entry with uri "turn:h:3478", username "u" and password "p:w".
            for (int i = 0; i < servers.length; i++) {
                String item = servers[i];
                if (!item.endsWith("]")) {
                    ICEServers.add(new PeerConnection.IceServer(servers[i]));
                } else {
                    // The uri is everything before the first '[', and the credentials are the text
                    // between it and the closing ']'.
                    int pos = item.indexOf('[');
                    String uri = item.substring(0, pos);
                    String userAndKey = item.substring(pos + 1, item.length() - 1);
                    // Split at the first ':' only, so the username must not contain ':' but the
                    // password may.
                    String[] userKey = userAndKey.split(":", 2);
                    ICEServers.add(new PeerConnection.IceServer(uri, userKey[0], userKey[1]));
                }
            }
        } else {
            ICEServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
            ICEServers.add(new PeerConnection.IceServer("stun:stun01.sipphone.com"));
        }

        LogUtil.e("============================================啊");

        // The Peer observes both the connection and its SDP operations. It is given the connection
        // right after creation so onCreateSuccess can set local descriptions on it.
        peer = new Peer();
        peerConnection = factory.createPeerConnection(ICEServers, peerConnectionConstraints(), peer);
        peer.setName(name);
        peer.setConnection(peerConnection);
        peerConnection.addStream(localMediaStream);
    }

    /**
     * Equal minimum and maximum values fix capture at 640 by 480, with at least 15 frames per
     * second.
     */
    private MediaConstraints localVideoConstraints() {
        MediaConstraints videoConstraints = new MediaConstraints();
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", Integer.toString(640)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minWidth", Integer.toString(640)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", Integer.toString(480)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minHeight", Integer.toString(480)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minFrameRate", Integer.toString(15)));
        return videoConstraints;
    }

    /**
     * Optional DTLS-SRTP key agreement for media encryption.
     */
    private MediaConstraints peerConnectionConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return constraints;
    }

    /**
     * Used for both offers and answers so the session negotiates receiving audio and video from
     * the other side.
     */
    private MediaConstraints offerOrAnswerConstraint() {
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return mediaConstraints;
    }

    public void onReceiveAccept() {
        peerConnection.createOffer(peer, offerOrAnswerConstraint());
    }

    public void onReceiveRefuse() {
    }

    public void onReceiveOffer(String offer) {
        try {
            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, offer);
            peerConnection.setRemoteDescription(peer, sessionDescription);
            peerConnection.createAnswer(peer, offerOrAnswerConstraint());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReceiveAnswer(String answer) {
        try {
            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, answer);
            peerConnection.setRemoteDescription(peer, sessionDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReceiveCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        try {
            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
            peerConnection.addIceCandidate(iceCandidate);
            System.out.println("onReceiveCandidate:" + sdp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReceiveLeave() {
        closePeerConnection();
        finish();
    }

    /**
     * Runs after the server acknowledges the accept. It shows the door button, leaves only a
     * centred hang-up button, and then builds local media before the peer connection that depends
     * on it.
     */
    private void onConnectClick() {
        tvOPen.setVisibility(View.VISIBLE);
        iv_connect.setVisibility(View.GONE);
        iv_disconnect.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams disconnectParams = (RelativeLayout.LayoutParams) iv_disconnect.getLayoutParams();
        disconnectParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        disconnectParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_disconnect.setLayoutParams(disconnectParams);
        disconnectParams.setMargins(0, 0, 0, 60);

        createLocalMediaStream();
        setLocalMediaStream();

        createPeerConnection();
    }

    private void onDisconnectClick() {
        closePeerConnection();
        finish();
    }

    /**
     * Shared by every hang-up path. It closes the connection and stops camera capture but leaves
     * disposal to onDestroy.
     */
    private void closePeerConnection() {
        if (peerConnection != null) {
            peerConnection.close();
        }
        if (videoSource != null) {
            videoSource.stop();
        }
    }

    //发送本地候选
    private void candidate(String sdpMid, int sdpMLineIndex, String sdp) {
        // Sends one local ICE candidate. Peer.onIceCandidate calls this for each candidate as it
        // is gathered; the reply is ignored.
        VTCandidateMsg vtCandidateMsg = new VTCandidateMsg();
        vtCandidateMsg.msgTime = System.currentTimeMillis();
        vtCandidateMsg.userId = SPUtil.get(this, "userId", "").toString();
        vtCandidateMsg.callType = getIntent().getIntExtra("callType", -1);
        vtCandidateMsg.callerId = callerId;
        vtCandidateMsg.calleeId = calleeId;
        vtCandidateMsg.sdpMid = sdpMid;
        vtCandidateMsg.sdpMLineIndex = sdpMLineIndex;
        vtCandidateMsg.sdp = sdp;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(vtCandidateMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {

            }
        });
    }

    /**
     * Receives WebRTC callbacks. Gathered candidates and created offers or answers are sent
     * through the outer class's HTTP senders, and a remote stream or data channel is handed to the
     * outer class's fields.
     */
    private class Peer implements SdpObserver, PeerConnection.Observer {
        private PeerConnection connection;
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setConnection(PeerConnection peerConnection) {
            this.connection = peerConnection;
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) { //找到更多候选人时调用
            // Each candidate is forwarded as soon as it is found, so trickle ICE works without
            // waiting for gathering to complete.
            candidate(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
        }

        @Override
        public void onAddStream(MediaStream mediaStream) { //获取远端的音视频流
            setRemoteMediaStream(mediaStream);
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) { //删除远端的音视频流
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) { //每3秒通过数据通道发送一次保活消息
            // The timer first fires 3000 ms after the channel appears and then every 3000 ms. Each
            // run sends the text "Hello" as a non-binary message.
            aliveChannel = dataChannel;
            aliveTimer = new Timer();
            TimerTask aliveTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (aliveChannel != null) {
                        ByteBuffer byteBuffer = ByteBuffer.wrap("Hello".getBytes());
                        DataChannel.Buffer buf = new DataChannel.Buffer(byteBuffer, false);
                        aliveChannel.send(buf);
                    }
                }
            };
            aliveTimer.schedule(aliveTimerTask, 3000, 3000);
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) { //创建offer和answer会回调该方法
            //设置当前offer/answer为Local sdp
            connection.setLocalDescription(this, sessionDescription);
            // The local description is set before the SDP is sent, so the connection has its own
            // side in place before the remote side replies.
            if (sessionDescription.type == SessionDescription.Type.OFFER) {
                offer(sessionDescription.description);
            } else if (sessionDescription.type == SessionDescription.Type.ANSWER) {
                answer(sessionDescription.description);
            }
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {
        }

        @Override
        public void onSetFailure(String s) {
        }
    }

    //逻辑回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoEvent videoEvent) {
        // Runs on the main thread. It needs the peer connection from onConnectClick, so signalling
        // messages have to arrive after the accept round trip has finished.
        Object object = videoEvent.getObject();
        if (object instanceof VTAcceptMsg) {
            VTAcceptMsg vtAcceptMsg = (VTAcceptMsg) object;
            // An accept from the other side makes this side the offerer. createOffer leads to
            // Peer.onCreateSuccess, which sends the offer.
            if (vtAcceptMsg.accepted) {
                //通知主叫建立P2P连接
                peerConnection.createOffer(peer, offerOrAnswerConstraint());
            } else {
                //对方拒绝接听
                closePeerConnection();
                ToastUtils.showShort(CalledActivity.this, "对方拒绝接听");
                finish();
            }
        } else if (object instanceof VTOfferMsg) {
            VTOfferMsg vtOfferMsg = (VTOfferMsg) object;

            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, vtOfferMsg.offer);
            LogUtil.e("zhu=====================,peerConnection=" + peerConnection + ",peer===" + peer);
            // The remote offer must be set before createAnswer. The answer then goes out through
            // Peer.onCreateSuccess and answer().
            peerConnection.setRemoteDescription(peer, sessionDescription);
            peerConnection.createAnswer(peer, offerOrAnswerConstraint());
        } else if (object instanceof VTAnswerMsg) {
            VTAnswerMsg vtAnswerMsg = (VTAnswerMsg) object;

            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, vtAnswerMsg.answer);
            peerConnection.setRemoteDescription(peer, sessionDescription);
        } else if (object instanceof VTCandidateMsg) {
            VTCandidateMsg vtCandidateMsg = (VTCandidateMsg) object;
            IceCandidate iceCandidate = new IceCandidate(vtCandidateMsg.sdpMid, vtCandidateMsg.sdpMLineIndex, vtCandidateMsg.sdp);
            peerConnection.addIceCandidate(iceCandidate);
        } else if (object instanceof VTTerminateMsg) {
            closePeerConnection();
            finish();
        }
    }

    //发送offer
    private void offer(String offer) {
        VTOfferMsg vtOfferMsg = new VTOfferMsg();
        vtOfferMsg.msgTime = System.currentTimeMillis();
        vtOfferMsg.userId = SPUtil.get(this, "userId", "").toString();
        // Unlike the other outgoing messages, which copy the intent's call type, the offer always
        // carries call type 1.
        vtOfferMsg.callType = 1;
        vtOfferMsg.callerId = callerId;
        vtOfferMsg.calleeId = calleeId;
        vtOfferMsg.offer = offer;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(vtOfferMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {

            }
        });
    }

    //发送answer
    private void answer(String answer) {
        VTAnswerMsg vtAnswerMsg = new VTAnswerMsg();
        vtAnswerMsg.msgTime = System.currentTimeMillis();
        vtAnswerMsg.userId = SPUtil.get(this, "userId", "").toString();
        // Sends the locally created answer SDP to the other side; the reply is ignored.
        vtAnswerMsg.callType = getIntent().getIntExtra("callType", -1);
        vtAnswerMsg.callerId = callerId;
        vtAnswerMsg.calleeId = calleeId;
        vtAnswerMsg.answer = answer;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(vtAnswerMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {

            }
        });
    }

    //一键开门------------------------------------------------------------
    private void remoteDoor(String deviceIds) {
        RemoteOpenDoorMsg remoteOpenDoorMsg = new RemoteOpenDoorMsg();
        remoteOpenDoorMsg.userId = SPUtil.get(this, "userId", "").toString();
        //请求号,设置为字符串类型的UUID,字符串长度为36个字符
        remoteOpenDoorMsg.identifier = "" + UUID.randomUUID();
        uuid = remoteOpenDoorMsg.identifier;
        remoteOpenDoorMsg.deviceIds = deviceIds;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(remoteOpenDoorMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                RemoteOpenDoorMsgRsp remoteOpenDoorMsgRsp = (RemoteOpenDoorMsgRsp) o;
                if (remoteOpenDoorMsgRsp != null) {
                    // Polling starts only when the server reports status 1 for the open request.
                    if (remoteOpenDoorMsgRsp.status == 1) {
                        pollOpenDoorStatus();
                    }
                }
            }
        });
    }

    /**
     * Cancels any earlier poll first, so at most one poll runs at a time.
     */
    private void pollOpenDoorStatus() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Ticks arrive at 0, 500, 1000 ms and so on. Ticks 0 through 6 each send a status query,
        // seven queries over 3 seconds. Tick 7, at 3500 ms, stops polling without a success.
        subscription = Observable.interval(0, 500, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.e("aLong=" + aLong);
                if (aLong <= 6) {
                    getOpenDoor();
                } else {
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
        });
    }

    public void getOpenDoor() {
        GetOpenDoorStatusMsg getOpenDoorStatusMsg = new GetOpenDoorStatusMsg();
        getOpenDoorStatusMsg.msgTime = System.currentTimeMillis();
        getOpenDoorStatusMsg.userId = SPUtil.get(this, "userId", "").toString();
        // Queries the status of the request stored in uuid by remoteDoor.
        getOpenDoorStatusMsg.identifier = "" + uuid;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getOpenDoorStatusMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                GetOpenDoorStatusMsgRsp getOpenDoorStatusMsgRsp = (GetOpenDoorStatusMsgRsp) o;
                if (getOpenDoorStatusMsgRsp != null && getOpenDoorStatusMsgRsp.status == 1) {
                    // Queries overlap, so several success replies may come back. Only the first
                    // one finds the subscription still active, so the toast and the record update
                    // happen once.
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                        ToastUtils.showShort(CalledActivity.this, "开门成功");

                        OpenDoorUtils.openByRemoteSuccess(CalledActivity.this);

                        // Records on this call that the door was opened.
                        CallRecordBean callRecordBean = getCallRecordBean();
                        callRecordBean.setOpen(true);
                        callRecordBeanDao.update(callRecordBean);
                    }
                }
            }
        });
    }


    @Override
    protected void setTitlebarView() {//视频通话界面,不需要设置顶部工具栏
        // Hides the base class's title bar and the line under it, so the video fills the screen.
        titleBarView.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }
}
