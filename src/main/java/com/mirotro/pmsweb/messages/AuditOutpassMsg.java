/*
 * Request naming a user and an outpass by id; the constructor tags it AuditOutpassMsg, and both
 * ids stay null until set, with no checks on them here.
 */
package com.mirotro.pmsweb.messages;

public class AuditOutpassMsg  extends AcmMsg{
    public String userId;
    public String outpassId;
    public AuditOutpassMsg() {
        super();
        setMsgType(MsgType.AuditOutpassMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOutpassId() {
        return outpassId;
    }

    public void setOutpassId(String outpassId) {
        this.outpassId = outpassId;
    }



}
