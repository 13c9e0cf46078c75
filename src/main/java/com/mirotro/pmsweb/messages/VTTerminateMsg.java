/*
 * Carries the identifiers of a call being ended. getUserMsgContent joins them after a version tag
 * with "|", and parseUserMsgContent reads them back by position, so the field order in the two
 * methods has to match exactly.
 */
package com.mirotro.pmsweb.messages;

public class VTTerminateMsg extends AcmMsg {
    public String userId;
    public int callType;
    public String callNo;
    public String callerId;
    public String calleeId;

    public VTTerminateMsg() {
        msgType = MsgType.VTTerminateMsg;
    }

    @Override
    public String getUserMsgContent() {
        // Example: "u1", 2, "c9", "a", "b" gives "v1|u1|2|c9|a|b"; a null field becomes the text
        // "null".
        return "v1" + "|" + userId
                + "|" + callType
                + "|" + callNo
                + "|" + callerId
                + "|" + calleeId;
    }

    @Override
    public void parseUserMsgContent(String userMsgContentStr) {
        // The -1 limit keeps an empty trailing calleeId; fewer than six fields throws
        // ArrayIndexOutOfBoundsException.
        String[] userMsgSplitStr = userMsgContentStr.split("\\|", -1);
        int i = 0;
        //version
        i++;
        userId = userMsgSplitStr[i];
        i++;
        // A non-integer callType throws NumberFormatException.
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
