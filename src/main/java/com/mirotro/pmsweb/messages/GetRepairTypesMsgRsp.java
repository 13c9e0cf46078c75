/*
 * Response with the list of repair types, tagged GetRepairTypesMsgRsp; the list starts null, so
 * readers must handle null as well as empty.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.RepairType;

import java.util.ArrayList;

public class GetRepairTypesMsgRsp  extends AcmMsg {
    public ArrayList<RepairType> repairTypeList;

    public GetRepairTypesMsgRsp(){
        super();
        setMsgType(MsgType.GetRepairTypesMsgRsp);
    }

    public ArrayList<RepairType> getRepairTypeList() {
        return repairTypeList;
    }

    public void setRepairTypeList(ArrayList<RepairType> repairTypeList) {
        this.repairTypeList = repairTypeList;
    }
}
