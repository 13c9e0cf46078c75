/*
 * Community announcement pushed to users: an AcmMsg tagged with PMSNotifyAnnounceMsg that carries
 * a community id and an announcement id.
 */
package com.mirotro.pmsweb.messages;

//推送小区公告给用户
public class PMSNotifyAnnounceMsg extends AcmMsg
{
    public String            commId;
    public String            announceId;

    public PMSNotifyAnnounceMsg ()
    {
        super();

        msgType = MsgType.PMSNotifyAnnounceMsg;
    }

    public String getCommId ()
    {
        return commId;
    }

    public void setCommId (String commId)
    {
        this.commId = commId;
    }

    public String getAnnounceId ()
    {
        return announceId;
    }

    public void setAnnounceId (String announceId)
    {
        this.announceId = announceId;
    }
}
