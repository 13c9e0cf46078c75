package com.mirotro.pmsweb.messages;

public class UpdateLoginPasswordMsgRsp extends AcmMsg {
    public int status;

    public UpdateLoginPasswordMsgRsp() {
        super();
        setMsgType(MsgType.UpdateLoginPasswordMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
