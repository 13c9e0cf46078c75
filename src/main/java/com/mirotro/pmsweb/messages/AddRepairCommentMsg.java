/*
 * Request carrying a user id and one repair comment; the constructor swaps the base type code for
 * AddRepairCommentMsg, and both fields remain null until set.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.RepairComment;

public class AddRepairCommentMsg extends AcmMsg{

    public String userId;
    public RepairComment comment;

    public AddRepairCommentMsg(){
        super();
        setMsgType(MsgType.AddRepairCommentMsg);
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RepairComment getComment() {
        return comment;
    }

    public void setComment(RepairComment comment) {
        this.comment = comment;
    }

}
