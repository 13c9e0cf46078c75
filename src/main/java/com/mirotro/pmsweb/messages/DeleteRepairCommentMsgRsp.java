/*
 * Response message holding only an int status, which defaults to 0; its constructor tags it
 * MsgType.DeleteRepairCommentMsgRsp.
 */
package com.mirotro.pmsweb.messages;

public class DeleteRepairCommentMsgRsp extends AcmMsg {
    public int status;

    public DeleteRepairCommentMsgRsp() {
        super();
        setMsgType(MsgType.DeleteRepairCommentMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
