/*
 * Response wrapping a single ChargeFee, tagged GetChargeFeeMsgRsp by its constructor; the fee
 * stays null until the responder sets it.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.ChargeFee;

public class GetChargeFeeMsgRsp extends AcmMsg {
    public ChargeFee chargeFee;

    public GetChargeFeeMsgRsp() {
        super();
        setMsgType(MsgType.GetChargeFeeMsgRsp);
    }

    public ChargeFee getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(ChargeFee chargeFee) {
        this.chargeFee = chargeFee;
    }
}
