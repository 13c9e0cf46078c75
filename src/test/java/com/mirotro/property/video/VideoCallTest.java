/*
 * Drives the app's video call screens in Robolectric tests: each test acts as the other party
 * (door station D2001 or D2002, or staff user 1002) by posting JSON call messages with send(), and
 * reads what the app sent back from that party's server queue with received(). msg, with and apply
 * build the messages. ring, accept and talk step an incoming door call from ringing to video.
 * callStaff1002 and connect step an outgoing call to 1002. Setup keeps every media player the app
 * creates, clears the static curCallingId and signs in, so tests can check ringtone state. Tests
 * also check call records in the database, the call records tab and door status polling.
 */
package com.mirotro.property.video;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsg;
import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsgRsp;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsg;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsgRsp;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.fragment.CallRecordFragment;
import com.mirotro.property.gen.CallRecordBeanDao;
import com.mirotro.property.greendao.CallRecordBean;

import org.junit.Before;
import org.webrtc.VideoSource;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video calls between the signed-in staff user 1001 and a door station (D2001, D2002) or staff user
 * 1002, both played by the test over HTTP. What the app sends them is read from their server queues.
 */
public class VideoCallTest extends AppTestSupport {

    /**
     * Starts with "D", so msg gives its messages callType 0 (door); the staff id 1002 gets 1.
     */
    private static final String DOOR = "D2001";
    /** The media description a door station or 1002 sends as offer or answer: audio and video. */
    private static final String SDP = "v=0\r\no=- 7 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 RTP/SAVPF 111\r\na=mid:audio\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\na=msid:door door_a\r\n"
            + "m=video 9 RTP/SAVPF 100\r\na=mid:video\r\na=sendrecv\r\na=rtpmap:100 VP8/90000\r\na=msid:door door_v\r\n";
    /**
     * Built from the resource id of R.raw.ring; tests compare the players' data source with this
     * URI to check that the ring sound is what plays.
     */
    private static final Uri RING = Uri.parse("android.resource://com.mirotro.property/" + R.raw.ring);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener set in setup, in order of creation, so lastPlayer is the
     * player made most recently.
     */
    private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
    /**
     * Per party, the messages already drained from the server queue that no received call has
     * claimed yet, so a wait for one type doesn't lose messages of other types.
     */
    private final Map<String, List<JsonObject>> inbox = new HashMap<>();
    private MainActivity main;

    @Before
    public void signInFromLauncher() throws Exception {
        // The ring sound can be played on this host; each player the app makes is kept.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RING), new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A static of the app: each test is a fresh start of the app process.
        CalledActivity.curCallingId = "";
        // Every test starts from MainActivity with user 1001 signed in.
        main = start(MainActivity.class, null);
        signInStaff();
    }

    // ---- the other party ----

    private static JsonObject msg(int msgType, String from, String callerId, String calleeId) {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", msgType);
        // Now by default; apply overwrites it to backdate a call, since addProperty replaces an
        // existing key.
        m.addProperty("msgTime", System.currentTimeMillis());
        m.addProperty("userId", from);
        m.addProperty("callerId", callerId);
        m.addProperty("calleeId", calleeId);
        // The test gives door ids callType 0 and staff ids 1; callStaff1002 checks that the app
        // sends 1 for a staff call.
        m.addProperty("callType", from.startsWith("D") ? 0 : 1);
        return m;
    }

    /**
     * Picks the JsonObject.addProperty overload by runtime type; any other non-null object fails
     * the String cast with ClassCastException, while null passes the cast and is stored as JSON
     * null.
     */
    private static JsonObject with(JsonObject m, String key, Object value) {
        if (value instanceof Boolean) {
            m.addProperty(key, (Boolean) value);
        } else if (value instanceof Number) {
            m.addProperty(key, (Number) value);
        } else {
            m.addProperty(key, (String) value);
        }
        return m;
    }

    private static JsonObject apply(String door, String name, long age) {
        // A call request from the door to 1001, made age ms in the past: with 61000 it is over a
        // minute old and the app must ignore it, and with 50000 it still rings.
        return with(with(msg(MsgType.VTApplyMsg, door, door, "1001"), "callerName", name), "msgTime", System.currentTimeMillis() - age);
    }

    private static void send(JsonObject m) throws Exception {
        post(m.toString());
    }

    /** Waits for the next message of that type that the app sent to the party (queued for it by the server). */
    private JsonObject received(String party, int msgType) throws Exception {
        // Messages for this party left over from earlier waits are searched too.
        List<JsonObject> box = inbox.computeIfAbsent(party, k -> new ArrayList<>());
        // A one-element array, because the lambda can't assign a local variable.
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            // Drains everything now queued for the party before searching, so the box keeps the
            // order in which the app sent them.
            for (JsonObject m; (m = server.poll(party)) != null; ) {
                box.add(m);
            }
            for (JsonObject m : box) {
                if (m.get("msgType").getAsInt() == msgType) {
                    found[0] = m;
                    // Removing while iterating is fine here because the loop returns at once; the
                    // claimed message is gone, so the next wait for that type gets the next one.
                    box.remove(m);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    // ---- the app ----

    private Intent started(Class<?> activity) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity consumes intents: started intents for other activities are
            // dropped while searching, not kept for a later call.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (activity.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The door station calls 1001; the app opens the ringing screen. */
    private ActivityController<CalledActivity> ring(String door, String name) throws Exception {
        send(apply(door, name, 0));
        // setup() drives the screen through create, start and resume with the intent the app
        // itself built, as Android would.
        return Robolectric.buildActivity(CalledActivity.class, started(CalledActivity.class)).setup();
    }

    private void accept(CalledActivity called) throws Exception {
        called.findViewById(R.id.called_chat_connect).performClick();
        // Accepting is answered with a VTAcceptMsg whose accepted flag is true; refusing uses the
        // same type with false.
        assertTrue(received(DOOR, MsgType.VTAcceptMsg).get("accepted").getAsBoolean());
        // The open-door button appears only once the call is accepted.
        waitFor(() -> called.findViewById(R.id.called_chat_open).getVisibility() == View.VISIBLE);
    }

    /** The door station offers; the app answers, sends its candidates and shows the remote video. */
    private void talk(CalledActivity called) throws Exception {
        send(with(msg(MsgType.VTOfferMsg, DOOR, DOOR, "1001"), "offer", SDP));
        // The answer must carry a video section to match the offer's audio and video.
        assertTrue(received(DOOR, MsgType.VTAnswerMsg).get("answer").getAsString().contains("m=video"));
        // The app sends its candidate before it gets the door's candidate.
        assertTrue(received(DOOR, MsgType.VTCandidateMsg).get("sdp").getAsString().startsWith("candidate:"));
        send(with(with(with(msg(MsgType.VTCandidateMsg, DOOR, DOOR, "1001"), "sdpMid", "audio"), "sdpMLineIndex", 0),
                "sdp", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host generation 0"));
        // The caller label is hidden once the media connects.
        waitFor(() -> called.findViewById(R.id.called_chat_who).getVisibility() == View.GONE);
    }

    private CallActivity callStaff1002() throws Exception {
        // The extra calleeId names whom to call.
        CallActivity call = start(CallActivity.class, new Intent(app, CallActivity.class).putExtra("calleeId", "1002"));
        JsonObject apply = received("1002", MsgType.VTApplyMsg);
        assertEquals("1001", apply.get("callerId").getAsString());
        assertEquals(1, apply.get("callType").getAsInt());
        return call;
    }

    /** 1002 accepts and answers the app's offer. */
    private void connect(CallActivity call) throws Exception {
        // Once 1002 accepts, the app becomes the offerer and sends an offer with an audio section.
        send(with(msg(MsgType.VTAcceptMsg, "1002", "1001", "1002"), "accepted", true));
        assertTrue(received("1002", MsgType.VTOfferMsg).get("offer").getAsString().contains("m=audio"));
        // The label reads "connecting..." between accept and answer.
        assertEquals("正在连接...", text(call, R.id.call_chat_who));
        send(with(msg(MsgType.VTAnswerMsg, "1002", "1001", "1002"), "answer", SDP));
        // After 1002's answer the label hides, as on the incoming side.
        waitFor(() -> call.findViewById(R.id.call_chat_who).getVisibility() == View.GONE);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * All users' records, newest first by id, so get(0) is the latest call.
     */
    private static List<CallRecordBean> records() {
        return BaseApplication.getInstances().getDaoSession().getCallRecordBeanDao().queryBuilder()
                .orderDesc(CallRecordBeanDao.Properties.Id).list();
    }

    private ShadowMediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException if the app has not created a player yet.
        return players.get(players.size() - 1);
    }

    // ---- jobs ----

    @Test
    public void incomingCallRingsConnectsAndHangsUp() throws Exception {
        ActivityController<CalledActivity> controller = ring(DOOR, "1号楼门口机");
        CalledActivity called = controller.get();
        // The record exists already while ringing, before any answer.
        CallRecordBean record = records().get(0);
        assertEquals("1001", record.getUserId());
        assertEquals("1号楼门口机", record.getTitle());
        // The caller name, a line break, then "calling".
        assertEquals("1号楼门口机\n 正在呼叫", text(called, R.id.called_chat_who));
        ShadowMediaPlayer ringtone = lastPlayer();
        assertEquals(DataSource.toDataSource(app, RING), ringtone.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtone.getState());

        accept(called);
        // Accepting stops the ringtone before any media flows.
        assertEquals(ShadowMediaPlayer.State.STOPPED, ringtone.getState());
        talk(called);
        // The record is marked answered once the video is up.
        assertTrue(records().get(0).getAnswer());

        called.findViewById(R.id.called_chat_disconnect).performClick();
        // After talking, hanging up sends VTTerminateMsg rather than a refusal.
        assertEquals(DOOR, received(DOOR, MsgType.VTTerminateMsg).get("callerId").getAsString());
        assertTrue(called.isFinishing());
        // The talk time is read only after destroy; the bounds of 0 to 60000 ms allow for how long
        // the test took.
        controller.pause().stop().destroy();
        long talkTime = records().get(0).getTalkTime();
        assertTrue(talkTime >= 0 && talkTime < 60000);
        // Back to the value setup gives it, once the call screen is gone.
        assertEquals("", CalledActivity.curCallingId);
    }

    @Test
    public void rejectingAnIncomingCallRefusesIt() throws Exception {
        ActivityController<CalledActivity> controller = ring(DOOR, "1号楼门口机");
        CalledActivity called = controller.get();
        called.findViewById(R.id.called_chat_disconnect).performClick();
        // Hanging up before accepting sends a VTAcceptMsg with accepted false, not a terminate.
        assertFalse(received(DOOR, MsgType.VTAcceptMsg).get("accepted").getAsBoolean());
        waitFor(called::isFinishing);
        controller.pause().stop().destroy();
        assertFalse(records().get(0).getAnswer());
        // A refused call keeps a talk time of 0.
        assertEquals(0, records().get(0).getTalkTime());

        // Hanging up after accepting, before the video arrives, refuses too and releases the camera.
        controller = ring(DOOR, "1号楼门口机");
        accept(controller.get());
        controller.get().findViewById(R.id.called_chat_disconnect).performClick();
        assertFalse(received(DOOR, MsgType.VTAcceptMsg).get("accepted").getAsBoolean());
        waitFor(controller.get()::isFinishing);
        controller.pause().stop().destroy();
        // Checked only after destroy has run.
        assertTrue(cameraStopped(controller.get()));
    }

    /** Whether the call screen's camera source was stopped (the stand-in's source records it). */
    private static boolean cameraStopped(android.app.Activity screen) throws Exception {
        // Reads the private field videoSource by reflection: getDeclaredField throws
        // NoSuchFieldException if the screen's class lacks a field of that name, so both call
        // screens must keep it.
        Field source = screen.getClass().getDeclaredField("videoSource");
        source.setAccessible(true);
        // The source's boolean field stopped is read on the object the screen holds.
        Field stopped = VideoSource.class.getDeclaredField("stopped");
        stopped.setAccessible(true);
        return stopped.getBoolean(source.get(screen));
    }

    @Test
    public void doorOpensDuringAcceptedDoorCall() throws Exception {
        CalledActivity called = ring(DOOR, "1号楼门口机").get();
        accept(called);
        called.findViewById(R.id.called_chat_open).performClick();
        // The toast reads "door opened".
        waitFor(() -> ShadowToast.showedToast("开门成功"));
        // The app vibrates for 500 ms on success.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The latest record is marked as having opened the door.
        assertTrue(records().get(0).getOpen());
    }

    @Test
    public void outgoingCallRingsBackConnectsAndEndsOnCalleesHangUp() throws Exception {
        CallActivity call = callStaff1002();
        ShadowMediaPlayer ringback = lastPlayer();
        assertEquals(DataSource.toDataSource(app, RING), ringback.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, ringback.getState());
        // "Calling..." is shown while it rings back.
        assertEquals("正在呼叫...", text(call, R.id.call_chat_who));

        connect(call);
        assertEquals(ShadowMediaPlayer.State.STOPPED, ringback.getState());
        // Candidates go to 1002, named as callee.
        assertEquals("1002", received("1002", MsgType.VTCandidateMsg).get("calleeId").getAsString());

        send(msg(MsgType.VTTerminateMsg, "1002", "1001", "1002"));
        // A terminate from 1002 ends the app's screen.
        waitFor(call::isFinishing);
    }

    @Test
    public void outgoingCallOwnHangUpAndRefusal() throws Exception {
        CallActivity call = callStaff1002();
        connect(call);
        call.findViewById(R.id.call_chat_disconnect).performClick();
        // The app's own hang-up names 1001 as caller.
        assertEquals("1001", received("1002", MsgType.VTTerminateMsg).get("callerId").getAsString());
        waitFor(call::isFinishing);
        // No "request succeeded but parsing failed" toast may appear during the hang-up.
        assertFalse(ShadowToast.showedToast("网络请求成功,但解析出错"));

        CallActivity refused = callStaff1002();
        send(with(msg(MsgType.VTAcceptMsg, "1002", "1001", "1002"), "accepted", false));
        waitFor(refused::isFinishing);
        // "The other party declined".
        assertEquals("对方拒绝接听", ShadowToast.getTextOfLatestToast());

        // Hanging up while it still rings releases the camera too.
        ActivityController<CallActivity> ringing = Robolectric.buildActivity(CallActivity.class,
                new Intent(app, CallActivity.class).putExtra("calleeId", "1002")).setup();
        // Built by hand rather than with start, so the test holds the controller and can destroy
        // the screen before checking the camera.
        ringing.get().findViewById(R.id.call_chat_disconnect).performClick();
        // Finishing happens within the click, with no wait.
        assertTrue(ringing.get().isFinishing());
        ringing.pause().stop().destroy();
        assertTrue(cameraStopped(ringing.get()));
    }

    @Test
    public void callRecordsTabListsRefreshesAndDeletes() throws Exception {
        main.findViewById(R.id.main_tab_call).performClick();
        Fragment tab = null;
        // The last CallRecordFragment found wins; if there is none, tab stays null and getView
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallRecordFragment) {
                tab = f;
            }
        }
        View view = tab.getView();
        ListView list = view.findViewById(R.id.call_listview);
        // The list has no adapter until the first refresh.
        assertNull(list.getAdapter());

        // A door call rings, and a second one gets the busy reply; neither refreshes the list yet.
        ActivityController<CalledActivity> first = ring(DOOR, "1号楼门口机");
        send(apply("D2002", "2号楼门口机", 0));
        // A second door call while the first rings is refused with VTBusyMsg.
        received("D2002", MsgType.VTBusyMsg);
        // A 400 px pull-down triggers the refresh.
        pull(view.findViewById(R.id.call_smartrefreshlayout), 400);
        // Newest first: D2002 at 0, D2001 at 1, both "missed", with the door-opened mark hidden.
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, "2号楼门口机", "未接", View.GONE);
        assertRow(list, 1, "1号楼门口机", "未接", View.GONE);

        // The first call is taken, the door opened, then hung up: closing the screen refreshes the list.
        CalledActivity called = first.get();
        accept(called);
        called.findViewById(R.id.called_chat_open).performClick();
        waitFor(() -> ShadowToast.showedToast("开门成功"));
        talk(called);
        called.findViewById(R.id.called_chat_disconnect).performClick();
        first.pause().stop().destroy();
        // Runs the refresh that closing the screen posted to the main looper.
        ShadowLooper.idleMainLooper();
        // "Talk 00:00", with the door-opened mark shown.
        assertRow(list, 1, "1号楼门口机", "通话 00:00", View.VISIBLE);

        // A long press on row 0 (the D2002 call), then confirming, deletes that record from both
        // the list and the database.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_sure).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, "1号楼门口机", "通话 00:00", View.VISIBLE);
        assertEquals(1, records().size());

        // Deleting all keeps the records of another account that used this device.
        CallRecordBean other = new CallRecordBean();
        other.setUserId("1002");
        BaseApplication.getInstances().getDaoSession().getCallRecordBeanDao().insert(other);
        // The title bar's right text deletes all; only 1001's records go.
        view.findViewById(R.id.common_titlebar_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_sure).performClick();
        assertEquals(1, records().size());
        assertEquals("1002", records().get(0).getUserId());
    }

    private static void assertRow(ListView list, int position, String title, String talk, int openVisibility) {
        // Builds a fresh row view (convertView null) for the position, so it reflects the
        // adapter's current data.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.call_record_item_title)).getText().toString());
        assertEquals(talk, ((TextView) row.findViewById(R.id.call_record_item_talk)).getText().toString());
        assertEquals(openVisibility, row.findViewById(R.id.call_record_item_open).getVisibility());
    }

    private static void pull(View layout, float dy) {
        // One gesture: down at y=200, move to 200+dy/2, then 200+dy, then up there, 10 ms apart;
        // with dy 400 that is 200, 400, 600 and 600.
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    // ---- rules ----

    @Test
    public void callOlderThanAMinuteDoesNotRing() throws Exception {
        send(apply(DOOR, "一分钟前", 61000));
        send(apply(DOOR, "1号楼门口机", 50000));
        // Only the 50-second-old call starts the ringing screen.
        assertEquals("1号楼门口机", started(CalledActivity.class).getStringExtra("callerName"));
        // The stale call leaves no record either.
        assertEquals(1, records().size());
    }

    @Test
    public void secondCallGetsBusyAndOtherCallsMessagesAreIgnored() throws Exception {
        CalledActivity called = ring(DOOR, "1号楼门口机").get();
        // Accepts go to callers only (here it would read as a refusal); a terminate of another call,
        // or one older than a minute, leaves this call open.
        send(with(msg(MsgType.VTAcceptMsg, DOOR, DOOR, "1001"), "accepted", false));
        // A terminate for a different call.
        send(msg(MsgType.VTTerminateMsg, "D2002", "D2002", "1001"));
        // A terminate for this call that is more than a minute old.
        send(with(msg(MsgType.VTTerminateMsg, DOOR, DOOR, "1001"), "msgTime", System.currentTimeMillis() - 61000));
        send(apply("D2002", "2号楼门口机", 0));
        JsonObject busy = received("D2002", MsgType.VTBusyMsg);
        assertEquals("D2002", busy.get("callerId").getAsString());
        assertEquals("1001", busy.get("calleeId").getAsString());
        // The busy-refused call is still recorded, as missed.
        CallRecordBean missed = records().get(0);
        assertEquals("2号楼门口机", missed.getTitle());
        assertFalse(missed.getAnswer());
        assertEquals(0, missed.getTalkTime());
        ShadowLooper.idleMainLooper();
        // No second ringing screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(called.isFinishing());
        assertFalse(ShadowToast.showedToast("对方拒绝接听"));

        // A current terminate for this call ends it.
        send(msg(MsgType.VTTerminateMsg, DOOR, DOOR, "1001"));
        waitFor(called::isFinishing);
    }

    @Test
    public void doorStatusIsPolledUntilOpenAndAtMostSevenTimes() throws Exception {
        // The test plays a door station that reports open on the third status query.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // The identifier of each status query, in order.
        List<String> polls = Collections.synchronizedList(new ArrayList<>());
        // An array, so the handler lambda sees the change made later.
        int[] opensAt = {3};
        server.register(MsgType.RemoteOpenDoorMsg, RemoteOpenDoorMsg.class, m -> {
            requests.add(m.identifier);
            RemoteOpenDoorMsgRsp rsp = new RemoteOpenDoorMsgRsp();
            // Opening succeeds only for DOOR.
            rsp.status = DOOR.equals(m.deviceIds) ? 1 : 0;
            return rsp;
        });
        server.register(MsgType.GetOpenDoorStatusMsg, GetOpenDoorStatusMsg.class, m -> {
            polls.add(m.identifier);
            GetOpenDoorStatusMsgRsp rsp = new GetOpenDoorStatusMsgRsp();
            // Reports open from the opensAt-th query on; with 3, queries 1 and 2 get 0 and query 3
            // gets 1.
            rsp.status = polls.size() >= opensAt[0] ? 1 : 0;
            return rsp;
        });
        CalledActivity called = ring(DOOR, "1号楼门口机").get();
        accept(called);
        View open = called.findViewById(R.id.called_chat_open);
        open.performClick();
        waitFor(() -> ShadowToast.showedToast("开门成功"));
        int toasts = ShadowToast.shownToastCount();
        // The wait leaves room for any extra queries, so the counts below also show that polling
        // stopped.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(3, polls.size());
        // Every query carries the identifier of the first open request.
        assertEquals(Collections.nCopies(3, requests.get(0)), polls);

        // A door that never reports open: seven queries, then the app gives up without a word.
        polls.clear();
        // Never reached, so the door never reports open.
        opensAt[0] = 100;
        open.performClick();
        waitFor(() -> polls.size() == 7);
        // The wait shows there is no eighth query.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.nCopies(7, requests.get(1)), polls);
        // Giving up shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
