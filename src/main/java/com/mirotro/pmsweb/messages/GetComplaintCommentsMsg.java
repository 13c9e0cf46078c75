/*
 * Query message that names a complaintId and carries a userId and a commentTime value. It is
 * tagged MsgType.GetComplaintCommentsMsg on construction. commentTime is a long that stays 0
 * unless it is set, and nothing in this class validates it.
 */
package com.mirotro.pmsweb.messages;

public class GetComplaintCommentsMsg extends AcmMsg {
    public String userId;
    public String complaintId;
    public long commentTime;

    public GetComplaintCommentsMsg() {
        super();
        setMsgType(MsgType.GetComplaintCommentsMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }
}
