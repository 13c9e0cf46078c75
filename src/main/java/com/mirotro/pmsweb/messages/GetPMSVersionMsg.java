/*
 * Bodiless request whose only content is its GetPMSVersionMsg type code.
 */
package com.mirotro.pmsweb.messages;

public class GetPMSVersionMsg    extends AcmMsg {
    public GetPMSVersionMsg() {
        super();
        setMsgType(MsgType.GetPMSVersionMsg);
    }
}
