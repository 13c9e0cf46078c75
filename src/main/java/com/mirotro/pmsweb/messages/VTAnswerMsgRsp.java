/*
 * Payload-free response message; the constructor only sets its type.
 */
package com.mirotro.pmsweb.messages;

public class VTAnswerMsgRsp extends AcmMsg {
    public VTAnswerMsgRsp() {
        msgType = MsgType.VTAnswerMsgRsp;
    }
}
