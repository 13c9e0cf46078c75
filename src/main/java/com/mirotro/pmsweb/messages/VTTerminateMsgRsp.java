/*
 * Payload-free response message; the constructor just sets its type.
 */
package com.mirotro.pmsweb.messages;

public class VTTerminateMsgRsp extends AcmMsg {
    public VTTerminateMsgRsp() {
        msgType = MsgType.VTTerminateMsgRsp;
    }
}
