package com.mirotro.pmsweb.messages;

public class UpdateAvatarMsg extends AcmMsg {
    public String userId;
    public String avatar;

    public UpdateAvatarMsg() {
        super();
        setMsgType(MsgType.UpdateAvatarMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
