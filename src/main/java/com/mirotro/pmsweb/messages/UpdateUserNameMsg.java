package com.mirotro.pmsweb.messages;

public class UpdateUserNameMsg extends AcmMsg {
    public String userId;
    public String userName;

    public UpdateUserNameMsg() {
        super();
        setMsgType(MsgType.UpdateUserNameMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
