/*
 * Response message holding only an int status, which defaults to 0; its constructor tags it
 * MsgType.DeleteOutpassCommentMsgRsp.
 */
package com.mirotro.pmsweb.messages;

public class DeleteOutpassCommentMsgRsp extends AcmMsg {
    public int status;

    public DeleteOutpassCommentMsgRsp() {
        super();
        setMsgType(MsgType.DeleteOutpassCommentMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
