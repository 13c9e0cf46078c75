package com.mirotro.pmsweb.messages;

public class GetOpenDoorStatusMsgRsp  extends AcmMsg {

    public int status;

    public GetOpenDoorStatusMsgRsp() {
        super();
        // 2247 answers GetOpenDoorStatusMsg 2246; like the other door codes it lies outside the 4000 range.
        setMsgType(MsgType.GetOpenDoorStatusMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
