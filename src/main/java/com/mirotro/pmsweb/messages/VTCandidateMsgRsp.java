/*
 * Payload-free response message whose constructor just sets its type.
 */
package com.mirotro.pmsweb.messages;

public class VTCandidateMsgRsp extends AcmMsg {
    public VTCandidateMsgRsp() {
        msgType = MsgType.VTCandidateMsgRsp;
    }
}
