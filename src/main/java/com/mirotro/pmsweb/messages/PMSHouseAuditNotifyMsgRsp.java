/*
 * Response to the house-audit notification; it carries no fields beyond the inherited AcmMsg ones.
 */
package com.mirotro.pmsweb.messages;

//审核通知的响应
public class PMSHouseAuditNotifyMsgRsp extends AcmMsg
{
    public PMSHouseAuditNotifyMsgRsp ()
    {
        super();

        msgType = MsgType.PMSHouseAuditNotifyMsgRsp;
    }


}
