/*
 * Request for system parameters by code for a user, tagged GetSysParamMsg; both the user id and
 * the parameter code are null until set.
 */
package com.mirotro.pmsweb.messages;

public class GetSysParamMsg extends AcmMsg {
    public String userId;
    public String paramCode;

    public GetSysParamMsg(){
        super();
        setMsgType(MsgType.GetSysParamMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }
}
