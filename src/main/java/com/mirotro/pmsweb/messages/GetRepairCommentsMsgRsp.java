/*
 * Response holding a list of repair comments, tagged GetRepairCommentsMsgRsp by its constructor;
 * the list is null until a responder sets it.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.RepairComment;

import java.util.ArrayList;

public class GetRepairCommentsMsgRsp  extends AcmMsg {
    public ArrayList<RepairComment> commentList;

    public GetRepairCommentsMsgRsp(){
        super();
        setMsgType(MsgType.GetRepairCommentsMsgRsp);
    }

    public ArrayList<RepairComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<RepairComment> commentList) {
        this.commentList = commentList;
    }
}
