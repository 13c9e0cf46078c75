package com.mirotro.pmsweb.messages;

/**
 * 获取验证码: the server sends a verification code to the mobile number.
 */
public class GetVerifyCodeMsg extends AcmMsg {
    public String mobileNo;

    public GetVerifyCodeMsg() {
        super();
        setMsgType(MsgType.GetVerifyCodeMsg);
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
