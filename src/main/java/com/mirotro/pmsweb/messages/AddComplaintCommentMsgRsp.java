/*
 * Response message carrying an int status, which is 0 until set, and a commentId. The constructor
 * runs the AcmMsg constructor first and then tags the instance with
 * MsgType.AddComplaintCommentMsgRsp.
 */
package com.mirotro.pmsweb.messages;

public class AddComplaintCommentMsgRsp extends AcmMsg {
    public int status;
    public String commentId;

    public AddComplaintCommentMsgRsp() {
        super();
        setMsgType(MsgType.AddComplaintCommentMsgRsp);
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
