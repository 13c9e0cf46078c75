/*
 * Request for the comments on one outpass, naming the user and outpass ids plus a comment time;
 * the constructor tags it GetOutpassCommentsMsg.
 */
package com.mirotro.pmsweb.messages;

public class GetOutpassCommentsMsg   extends AcmMsg{
    public String userId;
    public String outpassId;
    /**
     * Held as given with no check; 0 when never set.
     */
    public long commentTime;

    public GetOutpassCommentsMsg(){
        super();
        setMsgType(MsgType.GetOutpassCommentsMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOutpassId() {
        return outpassId;
    }

    public void setOutpassId(String outpassId) {
        this.outpassId = outpassId;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }
}
