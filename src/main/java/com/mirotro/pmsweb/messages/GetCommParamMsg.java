/*
 * Request for a parameter by code on behalf of a user, tagged GetCommParamMsg; its fields match
 * GetSysParamMsg and only the type code differs.
 */
package com.mirotro.pmsweb.messages;

public class GetCommParamMsg  extends AcmMsg  {
    public String userId;
    public String paramCode;

    public GetCommParamMsg(){
        super();
        setMsgType(MsgType.GetCommParamMsg);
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
