/*
 * Audit notification pushed to a user: an AcmMsg tagged with PMSHouseAuditNotifyMsg that carries
 * an item id and an integer audit type.
 */
package com.mirotro.pmsweb.messages;

//推送审核通知给用户
public class PMSHouseAuditNotifyMsg extends AcmMsg
{
    public String itemId;
    public int auditType;

    public PMSHouseAuditNotifyMsg ()
    {
        super();

        msgType = MsgType.PMSHouseAuditNotifyMsg;
    }

    public String getItemId ()
    {
        return itemId;
    }

    public void setItemId (String itemId)
    {
        this.itemId = itemId;
    }

    public int getAuditType ()
    {
        return auditType;
    }

    public void setAuditType (int auditType)
    {
        this.auditType = auditType;
    }
}
