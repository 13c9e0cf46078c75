/*
 * Response to the overdue-fee push; it carries no fields beyond the inherited AcmMsg ones.
 */
package com.mirotro.pmsweb.messages;

//欠费信息推送的响应
public class PMSWGFNotifyOverdueFeeMsgRsp extends AcmMsg
{

    public PMSWGFNotifyOverdueFeeMsgRsp ()
    {
        super();

        msgType = MsgType.PMSWGFNotifyOverdueFeeMsgRsp;
    }

}
