// Part of the PMS server stand-in: video-call signalling relay (VT* messages go to the other party of
// the call through the push queue) and remote door opening on a door station.
// Seed section: "doorStations" (door stations by deviceId; a door station calls with its deviceId as
// callerId).
package com.mirotro.pmsweb.server;

import com.google.gson.JsonElement;
import com.mirotro.pmsweb.messages.AcmMsg;
import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsg;
import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsg;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsgRsp;
import com.mirotro.pmsweb.messages.VTAcceptMsg;
import com.mirotro.pmsweb.messages.VTAcceptMsgRsp;
import com.mirotro.pmsweb.messages.VTAnswerMsg;
import com.mirotro.pmsweb.messages.VTAnswerMsgRsp;
import com.mirotro.pmsweb.messages.VTApplyMsg;
import com.mirotro.pmsweb.messages.VTApplyMsgRsp;
import com.mirotro.pmsweb.messages.VTBusyMsg;
import com.mirotro.pmsweb.messages.VTBusyMsgRsp;
import com.mirotro.pmsweb.messages.VTCandidateMsg;
import com.mirotro.pmsweb.messages.VTCandidateMsgRsp;
import com.mirotro.pmsweb.messages.VTOfferMsg;
import com.mirotro.pmsweb.messages.VTOfferMsgRsp;
import com.mirotro.pmsweb.messages.VTTerminateMsg;
import com.mirotro.pmsweb.messages.VTTerminateMsgRsp;

import java.util.HashMap;
import java.util.Map;

public class VideoArea {

    /** One door opening done on a remote request: who asked, which door, when. */
    private static class DoorOpen {
        String userId;
        String deviceId;
        long time;
    }

    private final PmsServer server;
    private final Map<String, String> doorStations = new HashMap<>();
    private final Map<String, DoorOpen> doorOpens = new HashMap<>();

    private VideoArea(PmsServer server) {
        this.server = server;
        for (JsonElement d : server.seed.getAsJsonArray("doorStations")) {
            doorStations.put(d.getAsJsonObject().get("deviceId").getAsString(),
                    d.getAsJsonObject().get("name").getAsString());
        }
    }

    public static void register(PmsServer server) {
        VideoArea area = new VideoArea(server);
        server.register(MsgType.VTApplyMsg, VTApplyMsg.class, msg -> {
            area.relay(msg, msg.userId, msg.callerId, msg.calleeId);
            VTApplyMsgRsp rsp = new VTApplyMsgRsp();
            rsp.status = 1;
            return rsp;
        });
        server.register(MsgType.VTAcceptMsg, VTAcceptMsg.class,
                msg -> area.relay(msg, msg.userId, msg.callerId, msg.calleeId, new VTAcceptMsgRsp()));
        server.register(MsgType.VTTerminateMsg, VTTerminateMsg.class,
                msg -> area.relay(msg, msg.userId, msg.callerId, msg.calleeId, new VTTerminateMsgRsp()));
        server.register(MsgType.VTOfferMsg, VTOfferMsg.class,
                msg -> area.relay(msg, msg.userId, msg.callerId, msg.calleeId, new VTOfferMsgRsp()));
        server.register(MsgType.VTAnswerMsg, VTAnswerMsg.class,
                msg -> area.relay(msg, msg.userId, msg.callerId, msg.calleeId, new VTAnswerMsgRsp()));
        server.register(MsgType.VTCandidateMsg, VTCandidateMsg.class,
                msg -> area.relay(msg, msg.userId, msg.callerId, msg.calleeId, new VTCandidateMsgRsp()));
        server.register(MsgType.VTBusyMsg, VTBusyMsg.class,
                msg -> area.relay(msg, msg.userId, msg.callerId, msg.calleeId, new VTBusyMsgRsp()));
        server.register(MsgType.RemoteOpenDoorMsg, RemoteOpenDoorMsg.class, area::remoteOpenDoor);
        server.register(MsgType.GetOpenDoorStatusMsg, GetOpenDoorStatusMsg.class, area::getOpenDoorStatus);
    }

    /** Queues the message as sent (its msgTime kept) for the other party: the callee when the caller
     *  sent it, else the caller. */
    private void relay(AcmMsg msg, String sender, String callerId, String calleeId) {
        server.push(sender.equals(callerId) ? calleeId : callerId, msg);
    }

    private AcmMsg relay(AcmMsg msg, String sender, String callerId, String calleeId, AcmMsg rsp) {
        relay(msg, sender, callerId, calleeId);
        return rsp;
    }

    /** The stand-in door station opens at once when it is a known door station. */
    private RemoteOpenDoorMsgRsp remoteOpenDoor(RemoteOpenDoorMsg msg) {
        RemoteOpenDoorMsgRsp rsp = new RemoteOpenDoorMsgRsp();
        String name = doorStations.get(msg.deviceIds);
        if (name != null) {
            DoorOpen open = new DoorOpen();
            open.userId = msg.userId;
            open.deviceId = msg.deviceIds;
            open.time = System.currentTimeMillis();
            doorOpens.put(msg.identifier, open);
            System.out.println("door " + msg.deviceIds + " (" + name + ") opened for " + msg.userId);
            rsp.status = 1;
        }
        return rsp;
    }

    private GetOpenDoorStatusMsgRsp getOpenDoorStatus(GetOpenDoorStatusMsg msg) {
        GetOpenDoorStatusMsgRsp rsp = new GetOpenDoorStatusMsgRsp();
        rsp.status = doorOpens.containsKey(msg.identifier) ? 1 : 0;
        return rsp;
    }
}
