/*
 * Query message carrying a userId and an identifier string, both null until set. It is tagged
 * MsgType.GetOpenDoorStatusMsg by its constructor after super() runs.
 */
package com.mirotro.pmsweb.messages;

public class GetOpenDoorStatusMsg extends AcmMsg {
    public String userId;
    public String identifier;

    public GetOpenDoorStatusMsg() {
        super();
        setMsgType(MsgType.GetOpenDoorStatusMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
