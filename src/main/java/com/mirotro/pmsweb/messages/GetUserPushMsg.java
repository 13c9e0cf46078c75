/*
 * Message carrying a userId and a sessionId, both null until set. It is tagged
 * MsgType.GetUserPushMsg by its constructor after super() runs.
 */
package com.mirotro.pmsweb.messages;

public class GetUserPushMsg extends AcmMsg {
    public String userId;
    public String sessionId;

    public GetUserPushMsg() {
        super();
        setMsgType(MsgType.GetUserPushMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
