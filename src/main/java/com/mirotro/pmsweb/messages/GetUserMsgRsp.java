/*
 * Response wrapping one User object, tagged GetUserMsgRsp; the user stays null until the responder
 * sets it.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.User;

public class GetUserMsgRsp  extends AcmMsg{
    public User user;

    public GetUserMsgRsp() {
        super();
        setMsgType(MsgType.GetUserMsgRsp);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
