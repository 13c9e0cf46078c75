/*
 * Request message naming a comment by commentId together with a userId. The constructor tags it
 * MsgType.DeleteOutpassCommentMsg after super() runs. Both fields start null and are stored
 * without checks.
 */
package com.mirotro.pmsweb.messages;

public class DeleteOutpassCommentMsg extends AcmMsg {
    public String userId;
    public String commentId;

    public DeleteOutpassCommentMsg() {
        super();
        setMsgType(MsgType.DeleteOutpassCommentMsg);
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
