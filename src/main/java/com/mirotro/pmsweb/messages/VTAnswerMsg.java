/*
 * Carries an answer for one call, identified by callNo, caller and callee. getUserMsgContent turns
 * it into pipe-separated text led by a version tag, and parseUserMsgContent reads the fields back
 * by position in the same order, so adding a field means changing both methods at the same index.
 */
package com.mirotro.pmsweb.messages;

public class VTAnswerMsg extends AcmMsg {
    public String userId;
    public int callType;
    public String callNo;
    public String callerId;
    public String calleeId;
    public String answer;

    public VTAnswerMsg() {
        msgType = MsgType.VTAnswerMsg;
    }

    @Override
    public String getUserMsgContent() {
        // Example: userId "u1", callType 2, callNo "c9", callerId "a", calleeId "b", answer "x"
        // gives "v1|u1|2|c9|a|b|x"; only the part of answer before any "|" it contains is read
        // back.
        return "v1" + "|" + userId
                + "|" + callType
                + "|" + callNo
                + "|" + callerId
                + "|" + calleeId
                + "|" + answer;
    }

    @Override
    public void parseUserMsgContent(String userMsgContentStr) {
        // The -1 limit keeps an empty last field, so an empty answer parses as "" rather than
        // leaving the array one element short.
        String[] userMsgSplitStr = userMsgContentStr.split("\\|", -1);
        int i = 0;
        //version
        i++;
        userId = userMsgSplitStr[i];
        i++;
        // callType must be an integer string, otherwise Integer.valueOf throws
        // NumberFormatException.
        callType = Integer.valueOf(userMsgSplitStr[i]);
        i++;
        callNo = userMsgSplitStr[i];
        i++;
        callerId = userMsgSplitStr[i];
        i++;
        calleeId = userMsgSplitStr[i];
        i++;
        answer = userMsgSplitStr[i];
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
