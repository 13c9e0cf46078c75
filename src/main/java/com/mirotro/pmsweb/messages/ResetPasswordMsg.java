package com.mirotro.pmsweb.messages;

/**
 * 重置密码: mobile number, the verification code sent to it and the new password.
 */
public class ResetPasswordMsg extends AcmMsg {
    public String mobileNo;
    public String verifyCode;
    public String newPwd;

    public ResetPasswordMsg() {
        super();
        setMsgType(MsgType.ResetPasswordMsg);
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
