/*
 * Message naming one user by public field, typed ForceLogoutMsg; no accessors.
 */
package com.mirotro.pmsweb.messages;

public class ForceLogoutMsg   extends AcmMsg {
    public String userId;

    public ForceLogoutMsg(){
        super();
        setMsgType(MsgType.ForceLogoutMsg);
    }
}
