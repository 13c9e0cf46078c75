/*
 * Request for repair types carrying just the user id, tagged GetRepairTypesMsg by its constructor.
 */
package com.mirotro.pmsweb.messages;

public class GetRepairTypesMsg extends AcmMsg {
    public String userId;

    public GetRepairTypesMsg() {
        super();
        setMsgType(MsgType.GetRepairTypesMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
