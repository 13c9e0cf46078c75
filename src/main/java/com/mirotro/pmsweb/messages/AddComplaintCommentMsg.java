/*
 * Request carrying a user id and one complaint comment; the constructor replaces the base type
 * code with AddComplaintCommentMsg, and both fields stay null until a caller sets them.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.ComplaintComment;

public class AddComplaintCommentMsg extends AcmMsg{
    public String userId;
    public ComplaintComment comment;

    public AddComplaintCommentMsg(){
        super();
        setMsgType(MsgType.AddComplaintCommentMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ComplaintComment getComment() {
        return comment;
    }

    public void setComment(ComplaintComment comment) {
        this.comment = comment;
    }
}
