/*
 * Response with a list of repairs, tagged GetRepairsMsgRsp by its constructor; the list is null
 * until set and shared by reference.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.Repair;

import java.util.ArrayList;

public class GetRepairsMsgRsp extends AcmMsg {
    public ArrayList<Repair> repairList;

    public GetRepairsMsgRsp() {
        super();
        setMsgType(MsgType.GetRepairsMsgRsp);
    }

    public ArrayList<Repair> getRepairList() {
        return repairList;
    }

    public void setRepairList(ArrayList<Repair> repairList) {
        this.repairList = repairList;
    }
}
