/*
 * Response message holding only an int status, which defaults to 0; its constructor tags it
 * MsgType.DeleteComplaintCommentMsgRsp.
 */
package com.mirotro.pmsweb.messages;

public class DeleteComplaintCommentMsgRsp extends AcmMsg {
    public int status;

    public DeleteComplaintCommentMsgRsp() {
        super();
        setMsgType(MsgType.DeleteComplaintCommentMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
