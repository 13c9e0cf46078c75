/*
 * Query message that names a repairId and carries a userId and a commentTime value. It is tagged
 * MsgType.GetRepairCommentsMsg on construction. commentTime is a long left at 0 unless it is set,
 * and nothing here validates it.
 */
package com.mirotro.pmsweb.messages;

public class GetRepairCommentsMsg extends AcmMsg {
    public String userId;
    public String repairId;
    public long commentTime;

    public GetRepairCommentsMsg() {
        super();
        setMsgType(MsgType.GetRepairCommentsMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }
}
