package com.mirotro.pmsweb.messages;

public class VTAcceptMsg extends AcmMsg {
    public String userId;
    public int callType;
    public String callerId;
    public String calleeId;
    public boolean accepted;

    public VTAcceptMsg() {
        super();
        setMsgType(MsgType.VTAcceptMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public void setCalleeId(String calleeId) {
        this.calleeId = calleeId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
