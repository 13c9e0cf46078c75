/*
 * Login request message carrying loginName, password, deviceType and deviceCode as plain strings,
 * tagged MsgType.LoginMsg on construction. All four fields start null, and each setter stores its
 * argument as given, without trimming or validation.
 */
package com.mirotro.pmsweb.messages;

public class LoginMsg extends AcmMsg {
    public String loginName;
    public String password;
    public String deviceType;
    public String deviceCode;

    public LoginMsg() {
        super();
        setMsgType(MsgType.LoginMsg);
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
