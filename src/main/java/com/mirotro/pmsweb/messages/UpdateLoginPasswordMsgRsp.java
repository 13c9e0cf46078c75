package com.mirotro.pmsweb.messages;

public class UpdateLoginPasswordMsgRsp extends AcmMsg {
    public int status;

    public UpdateLoginPasswordMsgRsp() {
        super();
        setMsgType((short)4107);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
