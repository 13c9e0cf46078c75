/*
 * Response message holding only an int status, which defaults to 0; it is tagged
 * MsgType.AddPushInfoMsgRsp at construction.
 */
package com.mirotro.pmsweb.messages;

public class AddPushInfoMsgRsp extends AcmMsg {
    public int status;

    public AddPushInfoMsgRsp() {
        super();
        setMsgType(MsgType.AddPushInfoMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
