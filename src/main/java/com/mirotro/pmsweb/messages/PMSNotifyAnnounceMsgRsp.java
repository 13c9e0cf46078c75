/*
 * Response to an announcement push; it carries no fields beyond the inherited AcmMsg ones.
 */
package com.mirotro.pmsweb.messages;

//小区公告推送的响应
public class PMSNotifyAnnounceMsgRsp extends AcmMsg
{
    public PMSNotifyAnnounceMsgRsp ()
    {
        super();

        msgType = MsgType.PMSNotifyAnnounceMsgRsp;
    }


}
