/*
 * Response message carrying an int status, which is 0 until set, and a commentId. The constructor
 * runs the AcmMsg constructor and then tags the instance with MsgType.AddRepairCommentMsgRsp.
 */
package com.mirotro.pmsweb.messages;

public class AddRepairCommentMsgRsp extends AcmMsg {
    public int status;
    public String commentId;

    public AddRepairCommentMsgRsp() {
        super();
        setMsgType(MsgType.AddRepairCommentMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
