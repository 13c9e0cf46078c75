package com.mirotro.pmsweb.messages;

public class RemoteOpenDoorMsg extends AcmMsg {
    public String userId;
    public String identifier;
    public String deviceIds;

    public RemoteOpenDoorMsg() {
        super();
        setMsgType(MsgType.RemoteOpenDoorMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }
}
