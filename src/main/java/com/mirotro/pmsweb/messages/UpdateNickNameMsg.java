package com.mirotro.pmsweb.messages;

public class UpdateNickNameMsg extends AcmMsg {
    public String userId;
    public String nickName;

    public UpdateNickNameMsg() {
        super();
        setMsgType(MsgType.UpdateNickNameMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
