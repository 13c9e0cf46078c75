/*
 * Request naming one user by id, tagged GetUserMsgMsg by its constructor; the id starts null.
 */
package com.mirotro.pmsweb.messages;

/*
获取用户消息
 */
public class GetUserMsgMsg  extends AcmMsg{
    public String userId;

    public GetUserMsgMsg(){
        super();
        setMsgType(MsgType.GetUserMsgMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
