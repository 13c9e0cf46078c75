/*
 * Request for complaint types carrying only the asking user's id, tagged GetComplaintTypesMsg by
 * its constructor.
 */
package com.mirotro.pmsweb.messages;

public class GetComplaintTypesMsg  extends AcmMsg{
    public String userId;

    public GetComplaintTypesMsg() {
        super();
        setMsgType(MsgType.GetComplaintTypesMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
