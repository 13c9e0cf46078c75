/*
 * Payload-free response message; only its type is set.
 */
package com.mirotro.pmsweb.messages;

public class VTBusyMsgRsp extends AcmMsg {
    public VTBusyMsgRsp() {
        msgType = MsgType.VTBusyMsgRsp;
    }
}
