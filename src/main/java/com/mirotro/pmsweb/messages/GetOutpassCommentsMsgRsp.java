/*
 * Response holding the outpass comment list, tagged GetOutpassCommentsMsgRsp; the list is null
 * until set and handed out by reference, so changes through the getter show in the message.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.OutpassComment;

import java.util.ArrayList;

public class GetOutpassCommentsMsgRsp extends AcmMsg {
    public ArrayList<OutpassComment> commentList;

    public GetOutpassCommentsMsgRsp(){
        super();
        setMsgType(MsgType.GetOutpassCommentsMsgRsp);
    }

    public ArrayList<OutpassComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<OutpassComment> commentList) {
        this.commentList = commentList;
    }
}
