/*
 * Response carrying the complaint type list, tagged GetComplaintTypesMsgRsp; the list starts null
 * rather than empty, and getter and setter pass the same list object without copying.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.ComplaintType;

import java.util.ArrayList;

public class GetComplaintTypesMsgRsp extends AcmMsg {
    public ArrayList<ComplaintType> complaintTypeList;

    public GetComplaintTypesMsgRsp(){
        super();
        setMsgType(MsgType.GetComplaintTypesMsgRsp);
    }

    public ArrayList<ComplaintType> getComplaintTypeList() {
        return complaintTypeList;
    }

    public void setComplaintTypeList(ArrayList<ComplaintType> complaintTypeList) {
        this.complaintTypeList = complaintTypeList;
    }
}
