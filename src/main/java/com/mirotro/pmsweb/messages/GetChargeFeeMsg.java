/*
 * Request for one charge fee by id; the constructor sets the GetChargeFeeMsg type and the id
 * starts null.
 */
package com.mirotro.pmsweb.messages;

public class GetChargeFeeMsg extends AcmMsg{
    public String chargeFeeId;

    public GetChargeFeeMsg() {
        super();
        setMsgType(MsgType.GetChargeFeeMsg);
    }

    public String getChargeFeeId() {
        return chargeFeeId;
    }

    public void setChargeFeeId(String chargeFeeId) {
        this.chargeFeeId = chargeFeeId;
    }
}
