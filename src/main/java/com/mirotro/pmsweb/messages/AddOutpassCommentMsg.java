/*
 * Request carrying a user id and one outpass comment; the constructor overrides the base type code
 * with AddOutpassCommentMsg, and both fields stay null until a caller sets them.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.OutpassComment;

public class AddOutpassCommentMsg extends AcmMsg{
    public String userId;
    public OutpassComment comment;

    public AddOutpassCommentMsg(){
        super();
        setMsgType(MsgType.AddOutpassCommentMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public OutpassComment getComment() {
        return comment;
    }

    public void setComment(OutpassComment comment) {
        this.comment = comment;
    }
}
