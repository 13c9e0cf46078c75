package com.mirotro.pmsweb.messages;

public class UpdateNickNameMsgRsp extends AcmMsg {
    public int status;

    public UpdateNickNameMsgRsp() {
        super();
        setMsgType(MsgType.UpdateNickNameMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
