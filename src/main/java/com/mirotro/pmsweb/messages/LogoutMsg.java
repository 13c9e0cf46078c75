/*
 * Request carrying one user id, tagged LogoutMsg by its constructor; the id starts null.
 */
package com.mirotro.pmsweb.messages;

public class LogoutMsg extends AcmMsg {
    public String userId;

    public LogoutMsg(){
        super();
        setMsgType(MsgType.LogoutMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
