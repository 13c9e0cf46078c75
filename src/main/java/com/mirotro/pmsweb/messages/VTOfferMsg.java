/*
 * Carries an offer string for one call, along with the call identifiers. getUserMsgContent writes
 * every field after a version tag, separated by "|", and parseUserMsgContent reads them back by
 * index in that same order, so any new field must be added at matching positions in both.
 */
package com.mirotro.pmsweb.messages;

public class VTOfferMsg extends AcmMsg {
    public String userId;
    public int callType;
    public String callNo;
    public String callerId;
    public String calleeId;
    public String offer;

    public VTOfferMsg() {
        msgType = MsgType.VTOfferMsg;
    }

    @Override
    public String getUserMsgContent() {
        // Example: userId "u1", callType 1, callNo "c9", callerId "a", calleeId "b", offer "o"
        // gives "v1|u1|1|c9|a|b|o"; offer text past a "|" it contains is not read back.
        return "v1" + "|" + userId
                + "|" + callType
                + "|" + callNo
                + "|" + callerId
                + "|" + calleeId
                + "|" + offer;
    }

    @Override
    public void parseUserMsgContent(String userMsgContentStr) {
        // The -1 limit keeps an empty trailing offer as "", so the array still has seven elements.
        String[] userMsgSplitStr = userMsgContentStr.split("\\|", -1);
        int i = 0;
        //version
        i++;
        userId = userMsgSplitStr[i];
        i++;
        // callType must parse as an integer, or Integer.valueOf throws NumberFormatException.
        callType = Integer.valueOf(userMsgSplitStr[i]);
        i++;
        callNo = userMsgSplitStr[i];
        i++;
        callerId = userMsgSplitStr[i];
        i++;
        calleeId = userMsgSplitStr[i];
        i++;
        offer = userMsgSplitStr[i];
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

    public String getCallNo() {
        return callNo;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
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

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }
}
