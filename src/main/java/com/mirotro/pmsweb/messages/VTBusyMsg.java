/*
 * Carries the call identifiers userId, callType, callNo, callerId and calleeId. getUserMsgContent
 * joins them after a version tag with "|", and parseUserMsgContent reads them back by position, so
 * both must keep the same order.
 */
package com.mirotro.pmsweb.messages;

public class VTBusyMsg extends AcmMsg {
    public String userId;
    public int callType;
    public String callNo;
    public String callerId;
    public String calleeId;

    public VTBusyMsg() {
        msgType = MsgType.VTBusyMsg;
    }

    @Override
    public String getUserMsgContent() {
        // Example: "u1", 3, "c9", "a", "b" gives "v1|u1|3|c9|a|b"; a null string field is written
        // as "null".
        return "v1" + "|" + userId
                + "|" + callType
                + "|" + callNo
                + "|" + callerId
                + "|" + calleeId;
    }

    @Override
    public void parseUserMsgContent(String userMsgContentStr) {
        // The -1 limit keeps a trailing empty calleeId; fewer than six fields throws
        // ArrayIndexOutOfBoundsException.
        String[] userMsgSplitStr = userMsgContentStr.split("\\|", -1);
        int i = 0;
        //version
        i++;
        userId = userMsgSplitStr[i];
        i++;
        // A non-integer callType throws NumberFormatException here.
        callType = Integer.valueOf(userMsgSplitStr[i]);
        i++;
        callNo = userMsgSplitStr[i];
        i++;
        callerId = userMsgSplitStr[i];
        i++;
        calleeId = userMsgSplitStr[i];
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

    public String getCallNo() {
        return callNo;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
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
}
