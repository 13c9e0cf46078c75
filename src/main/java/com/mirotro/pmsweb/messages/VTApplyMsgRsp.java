/*
 * Response message with a public status field; the constructor only sets the type.
 */
package com.mirotro.pmsweb.messages;

public class VTApplyMsgRsp extends AcmMsg {
    public int status;

    public VTApplyMsgRsp() {
        msgType = MsgType.VTApplyMsgRsp;
    }
}
