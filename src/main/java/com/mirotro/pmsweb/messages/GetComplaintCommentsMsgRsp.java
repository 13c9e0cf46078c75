/*
 * Response holding a list of complaint comments, tagged GetComplaintCommentsMsgRsp; the list is
 * null, not empty, until set, and the getter returns that same list object.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.ComplaintComment;

import java.util.ArrayList;

public class GetComplaintCommentsMsgRsp extends AcmMsg {
    public ArrayList<ComplaintComment> complaintList;

    public GetComplaintCommentsMsgRsp(){
        super();
        setMsgType(MsgType.GetComplaintCommentsMsgRsp);
    }

    public ArrayList<ComplaintComment> getComplaintList() {
        return complaintList;
    }

    public void setComplaintList(ArrayList<ComplaintComment> complaintList) {
        this.complaintList = complaintList;
    }
}
