/*
 * Payload-free response message whose constructor only sets its type.
 */
package com.mirotro.pmsweb.messages;

public class VTAcceptMsgRsp extends AcmMsg {
    public VTAcceptMsgRsp() {
        msgType = MsgType.VTAcceptMsgRsp;
    }
}
