/*
 * Message carrying two ids. getUserId() returns the userId field, while the field named getUserId
 * is reached through getGetUserId and setGetUserId. The message is tagged MsgType.GetUserMsg on
 * construction.
 */
package com.mirotro.pmsweb.messages;

public class GetUserMsg extends AcmMsg {
    public String userId;
    public String getUserId;

    public GetUserMsg() {
        super();
        setMsgType(MsgType.GetUserMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGetUserId() {
        return getUserId;
    }

    public void setGetUserId(String getUserId) {
        this.getUserId = getUserId;
    }
}
