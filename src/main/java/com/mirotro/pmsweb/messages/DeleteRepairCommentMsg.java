/*
 * Request message naming a comment by commentId together with a userId. The constructor tags it
 * MsgType.DeleteRepairCommentMsg after super() runs. Both fields start null and are stored as
 * given.
 */
package com.mirotro.pmsweb.messages;

public class DeleteRepairCommentMsg extends AcmMsg {
    public String userId;
    public String commentId;

    public DeleteRepairCommentMsg() {
        super();
        setMsgType(MsgType.DeleteRepairCommentMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
