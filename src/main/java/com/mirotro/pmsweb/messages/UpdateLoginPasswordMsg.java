package com.mirotro.pmsweb.messages;

public class UpdateLoginPasswordMsg extends AcmMsg {
    public String userId;
    public String oldPwd;
    public String newPwd;

    public UpdateLoginPasswordMsg() {
        super();
        setMsgType(MsgType.UpdateLoginPasswordMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
