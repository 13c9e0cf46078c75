package com.mirotro.pmsweb.messages;

public class LoginMsgRsp extends AcmMsg {
    public String resultCode;
    public String userId;
    public String sessionId;

    public LoginMsgRsp() {
        super();
        setMsgType(MsgType.LoginMsgRsp);
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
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
