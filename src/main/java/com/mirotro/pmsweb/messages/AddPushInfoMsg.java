/*
 * Request registering a user's device for push delivery; the constructor tags it AddPushInfoMsg
 * and callers fill every field afterwards. Its fields line up one for one with TermInfo, with the
 * device id held as devicedId, so copying between the two must map that name by hand.
 */
package com.mirotro.pmsweb.messages;

// 添加推送token信息
public class AddPushInfoMsg extends AcmMsg {
    public String userId;
    public String manName;
    /**
     * Integer code taken as given, with no range check; it stays 0 when never set.
     */
    public int manType;
    public String brand;
    public String model;
    public String devicedId;
    public String pushToken;

    public AddPushInfoMsg(){
        super();
        setMsgType(MsgType.AddPushInfoMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getManName() {
        return manName;
    }

    public void setManName(String manName) {
        this.manName = manName;
    }

    public int getManType() {
        return manType;
    }

    public void setManType(int manType) {
        this.manType = manType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDevicedId() {
        return devicedId;
    }

    public void setDevicedId(String devicedId) {
        this.devicedId = devicedId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
