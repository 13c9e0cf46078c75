package com.mirotro.pmsweb.messages;

public class GetOpenDoorStatusMsgRsp  extends AcmMsg {

    public int status;

    public GetOpenDoorStatusMsgRsp() {
        super();
        // 2247 lies outside the 3900 to 4351 range used by the other messages here.
        setMsgType(MsgType.GetOpenDoorStatusMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
