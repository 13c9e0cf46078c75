/*
 * Places an outgoing video call over WebRTC, with each signaling step sent as an HTTP message and
 * each reply received as an EventBus event. At start it builds local audio and front-camera video,
 * creates a peer connection with ICE servers read from stored system parameters, sends an apply
 * request to the callee and plays a looping ring tone. An accepted reply makes Event create an
 * offer; the inner Peer observer sets each created description as local, then forwards it through
 * offer or answer, and forwards every local ICE candidate through candidate. Remote offers,
 * answers and candidates arriving as events are applied to the same peerConnection, and remote
 * media stops the ring and arms the hang-up button. onDestroy closes, then disposes, every native
 * object the call created.
 */
package com.mirotro.property.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mirotro.pmsweb.messages.VTAcceptMsg;
import com.mirotro.pmsweb.messages.VTAnswerMsg;
import com.mirotro.pmsweb.messages.VTApplyMsg;
import com.mirotro.pmsweb.messages.VTCandidateMsg;
import com.mirotro.pmsweb.messages.VTOfferMsg;
import com.mirotro.pmsweb.messages.VTTerminateMsg;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.eventbus.VideoEvent;
import com.mirotro.property.greendao.SysParamBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.AudioModeManger;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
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

public class CallActivity extends BaseHeadActivity {
    /**
     * Sent unchanged as callType in the apply, terminate, offer, answer and candidate messages;
     * nothing here changes it.
     */
    private int callType = 1;

    /**
     * Rebuilt from scratch on each createPeerConnection call, either from the stored parameter or
     * from the two fallback STUN servers.
     */
    private LinkedList<PeerConnection.IceServer> ICEServers;

    private MediaStream localMediaStream;
    private PeerConnectionFactory factory;
    private AudioSource audioSource;
    private VideoSource videoSource;
    /**
     * The same Peer instance is the observer for the connection and for every offer, answer and
     * description call, so all WebRTC callbacks for this call land in it.
     */
    private Peer peer;
    private PeerConnection peerConnection;

    private VideoRenderer.Callbacks localRender;
    private VideoRenderer.Callbacks remoteRender;

    /**
     * Both stay null unless the remote side opens a data channel, which is why onDestroy checks
     * the timer before cancelling it.
     */
    private DataChannel aliveChannel;
    private Timer aliveTimer;

    private GLSurfaceView videoView;
    private ImageView iv_disconnect;
    private FrameLayout call_view_back;
    private String name;
    private String caller;          // 主叫
    private String callee;          // 被叫
    private boolean isConnectVideo;
    private String callerId;        // 主动方id
    private String calleeId;        // 被动方id
    private AudioModeManger audioModeManger;
    private  TextView tvPhoneNumber;
    private Switch switchSound;
    private MediaPlayer mediaPlayer;
    
    @Override
    public int getLayoutResource() {
        return R.layout.activity_call;
    }

    @Override
    protected void setContentView() {
        // Registered before the call is applied so no accept, offer, answer or terminate reply can
        // be missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The ringback player must exist before initView, which starts it.
        initMediaPlayer();
        initView();
        initData();
    }

    private void initData() {
        if(audioModeManger == null){
            audioModeManger = new AudioModeManger();
        }
        // Paired with unregister in onDestroy; speakerphone is switched on so remote audio plays
        // through the loudspeaker for the whole call.
        audioModeManger.register();
        audioModeManger.setSpeakerPhoneOn(true);
        
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void initMediaPlayer() {
        // prepare runs synchronously, so initView can start the player right away without waiting
        // for a prepared callback.
        mediaPlayer = new MediaPlayer();
        Uri uri = Uri.parse("android.resource://"+ BaseApplication.getAppContext().getPackageName()+"/"+R.raw.ring);
        try {
            mediaPlayer.setDataSource(this,uri);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        switchSound = findViewById(R.id.call_chat_switch);
        call_view_back = findViewById(R.id.call_view_back);
        iv_disconnect = findViewById(R.id.call_chat_disconnect);
        tvPhoneNumber = findViewById(R.id.call_chat_who);
        tvPhoneNumber.setVisibility(View.VISIBLE);
        // This status text becomes the connecting label when an accepted reply arrives and is
        // hidden once remote media is shown.
        tvPhoneNumber.setText("正在呼叫...");
        iv_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectVideo){            // 已接通，发出挂断请求
                    terminate();
                }else{                          // 尚未接通
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        // caller and callee are read only by startCall; the identifiers used in the signaling
        // messages come from preferences and the calleeId extra instead.
        caller = intent.getStringExtra("caller");
        callee = intent.getStringExtra("callee");
        videoView = new GLSurfaceView(this);
        // Keeping the EGL context across pause keeps the renderers created below usable after the
        // activity returns to the foreground.
        videoView.setPreserveEGLContextOnPause(true);
        videoView.setKeepScreenOn(true);
        // Binds VideoRendererGui to this GL view; the runnable it takes is the readiness callback,
        // which has nothing to do here.
        VideoRendererGui.setView(videoView, new Runnable() {
            @Override
            public void run() {
            }
        });

        // 手动把videoView加入到call_view_back中，放在VideoRendererGui.setView()之后
        LinearLayout.LayoutParams cameraViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        call_view_back.addView(videoView,cameraViewLayout);

        // Positions are percentages of the view: the remote picture fills 0..100 in both axes,
        // while the local preview is a box 33 wide and tall starting at x=66, so on a
        // 1080-pixel-wide view it spans about 713 to 1069 pixels at the top right.
        remoteRender = VideoRendererGui.create(0, 0, 100, 100, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        localRender = VideoRendererGui.create(66, 0, 33, 33, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        iv_disconnect.setVisibility(View.VISIBLE);

        // 搞本地流
        createLocalMediaStream();
        setLocalMediaStream();

        // 正式连接
        createPeerConnection();
        // callerId falls back to an empty string when no userId is stored, while calleeId is null
        // if the intent lacks the extra.
        callerId = SPUtil.get(this,"userId","").toString();
        calleeId = getIntent().getStringExtra("calleeId");
        // The response to apply is ignored; progress is driven only by the VTAcceptMsg that later
        // arrives through Event.
        apply(calleeId);

        if (mediaPlayer != null && !mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }
    
    private void terminate() {
        // Identical identifiers to the other signaling messages, so the server can tie the hang-up
        // to this call.
        VTTerminateMsg msg = new VTTerminateMsg();
        msg.msgTime = System.currentTimeMillis();
        msg.userId = SPUtil.get(this,"userId","").toString();
        msg.callType = callType;
        msg.callerId = callerId;
        msg.calleeId = calleeId;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object t) {
                // Closing and finishing happen only in onSuccess, after the server has taken the
                // request; onDestroy then disposes the native objects.
                closePeerConnection();
                finish();
            }
        });
    }

    private void apply(String calleeId) {
        // userId and callerId are both the stored userId, and callerName carries the stored phone
        // value.
        VTApplyMsg msg = new VTApplyMsg();
        msg.msgTime = System.currentTimeMillis();
        msg.userId = SPUtil.get(this,"userId","").toString();
        msg.callerId = SPUtil.get(this,"userId","").toString();
        msg.calleeId = calleeId;
        msg.callType = callType;
        msg.callerName = SPUtil.get(this,"phone","").toString();
        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The connection is closed on every exit, also on hang-up or back before remote media
        // arrived. Then the native objects of the call are released.
        closePeerConnection();
        // Disposal follows the close above, and the factory goes last because the connection and
        // both sources were created by it.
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

        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        //关闭定时器
        if(aliveTimer!=null){
            aliveTimer.cancel();
        }

        if (mediaPlayer != null){
            // Setting the field to null afterwards makes the UI runnable in setRemoteMediaStream
            // skip the released player.
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(audioModeManger != null){
            audioModeManger.unregister();
        }
    }

    private void createLocalMediaStream() {
        // The Android globals must be initialized before a PeerConnectionFactory is constructed;
        // audio, video and hardware acceleration are all enabled.
        PeerConnectionFactory.initializeAndroidGlobals(
                this,  // Context
                true,  // Audio Enabled
                true,  // Video Enabled
                true);  // Hardware Acceleration Enabled
        factory = new PeerConnectionFactory();
        // The stream label and the track ids ending in a0 and v0 are the identifiers the remote
        // side sees for this stream and its tracks.
        localMediaStream = factory.createLocalMediaStream("ARDAMS");

        audioSource = factory.createAudioSource(new MediaConstraints());
        localMediaStream.addTrack(factory.createAudioTrack("ARDAMSa0", audioSource));

        String frontCameraDeviceName = CameraEnumerationAndroid.getNameOfFrontFacingDevice();
        // Video comes from the front-facing camera, captured under the fixed constraints built in
        // localVideoConstraints.
        VideoCapturer videoCapturer = VideoCapturerAndroid.create(frontCameraDeviceName);
        videoSource = factory.createVideoSource(videoCapturer, localVideoConstraints());
        localMediaStream.addTrack(factory.createVideoTrack("ARDAMSv0", videoSource));
    }


    private void setLocalMediaStream() {
        VideoRenderer videoRenderer = new VideoRenderer(localRender);
        // Index 0 is the single video track added in createLocalMediaStream, drawn into the
        // top-right localRender box.
        VideoTrack videoTrack = localMediaStream.videoTracks.get(0);
        videoTrack.addRenderer(videoRenderer);
    }


    private void setRemoteMediaStream(MediaStream mediaStream) {
        // onAddStream arrives on a WebRTC thread, so player and view changes are posted to the UI
        // thread while the rendering setup below runs where it was called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the UI thread, so onDestroy cannot release the player meanwhile.
                if (mediaPlayer != null){
                    mediaPlayer.stop();
                }
                tvPhoneNumber.setVisibility(View.GONE);
            }
        });
        VideoRenderer videoRenderer = new VideoRenderer(remoteRender);
        // The first video track of the remote stream is used; a stream without any video track
        // would make get throw.
        final VideoTrack videoTrack = mediaStream.videoTracks.get(0);
        videoTrack.addRenderer(videoRenderer);
        // This flag becomes true only once remote media arrives. It decides whether the hang-up
        // button sends a terminate request or just finishes.
        isConnectVideo = true;
    }

    private void createPeerConnection() {
        ICEServers = new LinkedList<PeerConnection.IceServer>();

        // All rows are loaded and scanned; if several carry the code ICEServers, the last one
        // wins.
        List<SysParamBean> sysParamBeanList = BaseApplication.getInstances().getDaoSession().getSysParamBeanDao().loadAll();
        String iceServers = null;
        if (sysParamBeanList!=null && sysParamBeanList.size()>0){
            for (SysParamBean sysParamBean : sysParamBeanList){
                if (sysParamBean.paramCode.equals("ICEServers")){
                    iceServers = sysParamBean.paramValue;
                }
            }
        }
        // 格式: uri 或 uri[用户名:密码]，以逗号分隔
        if(iceServers!=null && iceServers.length() > 0){
            // Example value turn:hostA[u:p:q],stun:hostB gives two servers: the first ends in ],
            // so its uri is turn:hostA and the split with limit 2 yields user u and password p:q,
            // keeping colons inside the password; the second is added as a plain uri.
            String[] servers = iceServers.split(",");
            for (int i = 0; i < servers.length; i++) {
                String item = servers[i];
                if (item.endsWith("]")) {
                    int pos = item.indexOf('[');
                    String uri = item.substring(0, pos);
                    String[] userKey = item.substring(pos + 1, item.length()-1).split(":", 2);
                    this.ICEServers.add(new PeerConnection.IceServer(uri, userKey[0], userKey[1]));
                }
                else {
                    this.ICEServers.add(new PeerConnection.IceServer(servers[i]));
                }
            }
        }else {
            // Used only when the parameter is missing or empty, and these two entries carry no
            // credentials.
            ICEServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
            ICEServers.add(new PeerConnection.IceServer("stun:stun01.sipphone.com"));
        }

        // Peer must exist before the connection because it is passed as the observer, and it
        // receives the connection afterwards so onCreateSuccess can set the local description.
        this.peer = new Peer();
        peerConnection=factory.createPeerConnection(ICEServers,peerConnectionConstraints(), peer);
        peer.setName(name);
        peer.setConnection(peerConnection);
        // Adding the local stream before any offer or answer is created puts its audio and video
        // tracks into that description.
        peerConnection.addStream(localMediaStream);
    }


    private void startCall() {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("msgType", "call");
            dataObject.put("userId", SPUtil.get(this,"userId","").toString());
            dataObject.put("caller", this.caller);
            dataObject.put("callee", this.callee);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaConstraints localVideoConstraints() {
        MediaConstraints videoConstraints = new MediaConstraints();
        // Equal minimum and maximum pin the capture to 640 by 480, and frames must arrive at 15
        // per second or more.
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", Integer.toString(640)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minWidth", Integer.toString(640)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", Integer.toString(480)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minHeight", Integer.toString(480)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minFrameRate", Integer.toString(15)));
        return videoConstraints;
    }

    private MediaConstraints peerConnectionConstraints() {
        MediaConstraints peerConnectionConstraints = new MediaConstraints();
        // Optional DTLS-SRTP key agreement for the media of this connection.
        peerConnectionConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return peerConnectionConstraints;
    }

    private MediaConstraints offerOrAnswerConstraint() {
        MediaConstraints mediaConstraints = new MediaConstraints();
        // Shared by createOffer and createAnswer so both sides ask to receive audio and video.
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return mediaConstraints;
    }

    public void onReceiveAccept() {
        // This creates the offer as the accepted branch of Event does, but leaves the label alone.
        peerConnection.createOffer(peer, offerOrAnswerConstraint());
    }

    public void onReceiveRefuse() {

    }

    public void onReceiveOffer(String offer) {
        try{

            // The answer created next is sent to the server by Peer.onCreateSuccess, and any
            // exception here is printed and swallowed.
            SessionDescription remoteSdp = new SessionDescription(SessionDescription.Type.OFFER, offer);
            peerConnection.setRemoteDescription(peer,remoteSdp);
            peerConnection.createAnswer(peer, offerOrAnswerConstraint());

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void onReceiveAnswer(String answer) {
        try{
            // Completes the exchange started by this side's offer; failures are only printed.
            SessionDescription remoteSdp = new SessionDescription(SessionDescription.Type.ANSWER, answer);
            peerConnection.setRemoteDescription(peer, remoteSdp);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void onReceiveCandidate(String sdpMid,int sdpMLineIndex,String sdp) {
        try {
            IceCandidate candidate = new IceCandidate(sdpMid,sdpMLineIndex,sdp);
            // Candidates can be added only after a remote description has been set on the
            // connection.
            peerConnection.addIceCandidate(candidate);
            System.out.println("onReceiveCandidate:"+sdp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReceiveLeave() {
        // Same exit path as a remote terminate: close now, and let onDestroy dispose.
        closePeerConnection();
        finish();
    }

    private void onConnectClick() {

        // 排列按钮 设置按钮的摆放顺序 通话中
        iv_disconnect.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams disconnectLayoutParams = (RelativeLayout.LayoutParams)iv_disconnect.getLayoutParams();
        disconnectLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        disconnectLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_disconnect.setLayoutParams(disconnectLayoutParams);
        disconnectLayoutParams.setMargins(0, 0, 0, 60);


        createLocalMediaStream();
        setLocalMediaStream();

        createPeerConnection();
    }

    private void closePeerConnection() {
        // Only closes and stops; disposal is left to onDestroy, which calls this again before
        // disposing, so it runs twice on paths that close first.
        if(peerConnection != null) {
            peerConnection.close();
        }
        if(videoSource != null) {
            videoSource.stop();
        }
    }


    /**
     * Implements both observer interfaces so one object handles description creation and setting
     * as well as ICE, stream and data channel events.
     */
    private class Peer implements SdpObserver, PeerConnection.Observer {

        private PeerConnection connection;
        private String name;

        public Peer() {

        }

        public void setName(String remote) {
            this.name = remote;
        }

        public void setConnection(PeerConnection connection) {
            this.connection = connection;
        }


        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            // Every candidate gathered locally is forwarded to the server through the candidate
            // message.
            candidate(candidate.sdpMid,candidate.sdpMLineIndex,candidate.sdp);
        }

        @Override
        public void onSignalingChange(
                PeerConnection.SignalingState signalingState) {

        }
        @Override
        public void onIceConnectionChange(
                PeerConnection.IceConnectionState iceConnectionState) {

        }
        @Override
        public void onIceConnectionReceivingChange(boolean b) {

        }
        @Override
        public void onIceGatheringChange(
                PeerConnection.IceGatheringState iceGatheringState) {

        }

        @Override
        public void onAddStream(final MediaStream stream){
            // Remote media arriving is the point where the call counts as connected.
            setRemoteMediaStream(stream);
        }
        @Override
        public void onRemoveStream(MediaStream stream) {

        }
        @Override
        public void onDataChannel(DataChannel dataChannel) {
            aliveChannel = dataChannel;
            // The timer runs its task on its own thread, first after 3000 ms and then every 3000
            // ms, until onDestroy cancels it.
            aliveTimer = new Timer();
            // 每3秒通过数据通道发送一次保活消息
            TimerTask aliveTimerTask = new TimerTask()
            {
                @Override
                public void run() {
                    if(aliveChannel != null){
                        ByteBuffer data = ByteBuffer.wrap("Hello".getBytes());
                        // The false flag marks the buffer as text rather than binary data.
                        DataChannel.Buffer buf = new DataChannel.Buffer(data, false);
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
        public void onCreateSuccess(SessionDescription sdp) {
            // The created description is set as local first, then sent; an offer arises after an
            // accepted reply, an answer after a remote offer.
            connection.setLocalDescription(this, sdp);

            if (sdp.type == SessionDescription.Type.OFFER) {
                offer(sdp.description);
            }
            else if(sdp.type == SessionDescription.Type.ANSWER){
                answer(sdp.description);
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

    private void candidate(String sdpMid, int sdpMLineIndex, String sdp){
        VTCandidateMsg msg = new VTCandidateMsg();
        msg.msgTime = System.currentTimeMillis();
        msg.userId = SPUtil.get(this,"userId","").toString();
        msg.callType = callType;
        msg.callerId = callerId;
        msg.calleeId = calleeId;
        msg.sdpMid = sdpMid;
        msg.sdpMLineIndex = sdpMLineIndex;
        msg.sdp = sdp;
        // The response is ignored; the remote side receives the candidate through the server.
        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object t) {
            }
        });
    }

    private void offer(String offer){
        VTOfferMsg msg = new VTOfferMsg();
        msg.msgTime = System.currentTimeMillis();
        msg.userId = SPUtil.get(this,"userId","").toString();
        msg.callType = callType;
        msg.callerId = callerId;
        msg.calleeId = calleeId;
        msg.offer = offer;
        // Carries the local offer SDP text produced by Peer.onCreateSuccess.
        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object t) {
            }
        });
    }

    private void answer(String answer){
        VTAnswerMsg msg = new VTAnswerMsg();
        msg.msgTime = System.currentTimeMillis();
        msg.userId = SPUtil.get(this,"userId","").toString();
        msg.callType = callType;
        msg.callerId = callerId;
        msg.calleeId = calleeId;
        // Carries the local answer SDP text produced by Peer.onCreateSuccess in reply to a remote
        // offer.
        msg.answer = answer;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object t) {
            }
        });
    }


    /**
     * Runs on the main thread and dispatches on the message class of the event object; objects of
     * any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoEvent event) {
        Object obj = event.getObject();
        if(obj instanceof VTAcceptMsg){                     // accept
            VTAcceptMsg msg = (VTAcceptMsg)obj;
            if (msg.accepted) {
                // Creating the offer here starts negotiation; Peer.onCreateSuccess then sets it
                // locally and sends it.
                peerConnection.createOffer(peer, offerOrAnswerConstraint());
                tvPhoneNumber.setText("正在连接...");
            }else{
                // A refusal closes the connection, shows a short notice and finishes, and
                // onDestroy releases everything.
                closePeerConnection();
                ToastUtils.showShort(this,"对方拒绝接听");
                finish();
            }
        }else if(obj instanceof VTOfferMsg){                // offer
            VTOfferMsg msg = (VTOfferMsg)obj;
            SessionDescription remoteSdp = new SessionDescription(SessionDescription.Type.OFFER, msg.offer);
            peerConnection.setRemoteDescription(peer,remoteSdp);
            // Same steps as onReceiveOffer: the remote offer is set, then an answer is created and
            // sent by Peer.
            peerConnection.createAnswer(peer, offerOrAnswerConstraint());
        }else if(obj instanceof VTAnswerMsg){               // answer
            VTAnswerMsg msg = (VTAnswerMsg)obj;
            SessionDescription remoteSdp = new SessionDescription(SessionDescription.Type.ANSWER, msg.answer);
            peerConnection.setRemoteDescription(peer, remoteSdp);
        }else if(obj instanceof  VTCandidateMsg){          // ice candidate
            VTCandidateMsg msg = (VTCandidateMsg) obj;
            IceCandidate candidate = new IceCandidate(msg.sdpMid,msg.sdpMLineIndex,msg.sdp);
            // Each remote candidate is applied directly; the connection needs a remote description
            // set before this.
            peerConnection.addIceCandidate(candidate);
        }else if(obj instanceof VTTerminateMsg){            // terminate
            // A terminate from the other side ends the call without sending anything back.
            closePeerConnection();
            finish();
        }
    }

    @Override
    protected void setTitlebarView() {
        // The call screen is full-screen, so the base title bar and its divider line are hidden.
        titleBarView.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }
}
