/*
 * Overdue-fee notice pushed to a user: an AcmMsg tagged with PMSWGFNotifyOverdueFeeMsg that
 * carries one overdue record id.
 */
package com.mirotro.pmsweb.messages;

//推送欠费信息给用户
public class PMSWGFNotifyOverdueFeeMsg extends AcmMsg
{
    public String            overdueId;

    public PMSWGFNotifyOverdueFeeMsg ()
    {
        super();

        msgType = MsgType.PMSWGFNotifyOverdueFeeMsg;
    }


    public String getOverdueId ()
    {
        return overdueId;
    }

    public void setOverdueId (String overdueId)
    {
        this.overdueId = overdueId;
    }
}
