/*
 * Request holding a user id and an outpass id, the same fields as AuditOutpassMsg, differing only
 * in the CheckOutpassMsg type code its constructor sets.
 */
package com.mirotro.pmsweb.messages;

public class CheckOutpassMsg extends AcmMsg {
    public String userId;
    public String outpassId;
    public CheckOutpassMsg() {
        super();
        setMsgType(MsgType.CheckOutpassMsg);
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
