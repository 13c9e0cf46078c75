/*
 * Bodiless response that only carries the GetCommParamMsgRsp type code.
 */
package com.mirotro.pmsweb.messages;

public class GetCommParamMsgRsp extends AcmMsg {
    public GetCommParamMsgRsp(){
        super();
        setMsgType(MsgType.GetCommParamMsgRsp);
    }
}
