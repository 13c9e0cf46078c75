/*
 * Payload-free response message; the constructor sets only the type.
 */
package com.mirotro.pmsweb.messages;

public class VTOfferMsgRsp extends AcmMsg {
    public VTOfferMsgRsp() {
        msgType = MsgType.VTOfferMsgRsp;
    }
}
