/*
 * Notification message about a charge for a house. It carries userId, userName and mobileNo, the
 * location fields commName, unitName, houseId and houseName, a chargeId, a message text and a
 * notifyTime. Every field is public and also has a getter/setter pair that reads or writes it
 * directly, with no validation. The constructor runs the AcmMsg constructor and then tags the
 * instance with MsgType.ChargeFeeNotifyMsg.
 */
package com.mirotro.pmsweb.messages;

public class ChargeFeeNotifyMsg extends AcmMsg {
    public String userId;
    public String userName;
    public String mobileNo;
    public String commName;
    public String unitName;
    /**
     * houseId and houseName travel side by side, and nothing in this class checks that they agree.
     */
    public String houseId;
    public String houseName;
    public String chargeId;
    public String message;
    /**
     * A raw long that stays 0 until setNotifyTime is called; nothing here converts or range-checks
     * it.
     */
    public long notifyTime;

    public ChargeFeeNotifyMsg() {
        super();
        setMsgType(MsgType.ChargeFeeNotifyMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
