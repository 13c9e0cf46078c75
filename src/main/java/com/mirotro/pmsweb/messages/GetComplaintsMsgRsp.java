/*
 * Response wrapping an ArrayList of Complaint records and tagged MsgType.GetComplaintsMsgRsp at
 * construction. The list starts null, and the setter stores the given reference itself.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.Complaint;

import java.util.ArrayList;

public class GetComplaintsMsgRsp extends AcmMsg {
    public ArrayList<Complaint> complaintList;

    public GetComplaintsMsgRsp() {
        super();
        setMsgType(MsgType.GetComplaintsMsgRsp);
    }

    public ArrayList<Complaint> getComplaintList() {
        return complaintList;
    }

    public void setComplaintList(ArrayList<Complaint> complaintList) {
        this.complaintList = complaintList;
    }
}
