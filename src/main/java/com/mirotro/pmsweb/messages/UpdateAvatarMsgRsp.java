/*
 * Response message holding one avatar string; the constructor sets its type, and neither text-body
 * method is overridden.
 */
package com.mirotro.pmsweb.messages;

public class UpdateAvatarMsgRsp extends AcmMsg {
    public String avatar;

    public UpdateAvatarMsgRsp() {
        super();
        msgType = MsgType.UpdateAvatarMsgRsp;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
