/*
 * A plain entity for one charge-fee notice shown to a logged-in user. It carries the community,
 * unit and house, the paying user's id, name and phone, the charge id, the text, a notification
 * time and a read flag. Fields are public, so code may set them directly without going through the
 * setters.
 */
package com.mirotro.property.greendao;

/**
 * A charge-fee notification (4302) received by a user.
 */
public class NotifyChargeFeeBean {
    /**
     * This stays null until the bean is stored and assigned a key.
     */
    private Long id;//主键
    public String userId;//登录用户id
    public String commName;//小区名称
    public String unitName;//单元名称
    public String houseId;//房屋id
    public String houseName;//房屋名称
    /**
     * This is separate from userId, which is the logged-in owner of the notice. The two can hold
     * different users.
     */
    public String chargeUserId;//缴费用户id
    public String userName;//缴费用户名
    public String mobileNo;//缴费用户手机号
    public String chargeId;//缴费id
    public String message;//消息内容
    /**
     * The unit of this time value is not fixed by this class. Use the same unit as the code that
     * writes it.
     */
    public long notifyTime;//通知时间
    /**
     * Starts false in a new bean. setIsRead flips the stored flag only after the bean is saved
     * again.
     */
    public boolean isRead;//是否已读

    /**
     * Takes all thirteen values in the same order as the field declarations. A new record normally
     * passes null for id.
     */
    public NotifyChargeFeeBean(Long id, String userId, String commName, String unitName, String houseId, String houseName, String chargeUserId, String userName, String mobileNo, String chargeId, String message, long notifyTime, boolean isRead) {
        this.id = id;
        this.userId = userId;
        this.commName = commName;
        this.unitName = unitName;
        this.houseId = houseId;
        this.houseName = houseName;
        this.chargeUserId = chargeUserId;
        this.userName = userName;
        this.mobileNo = mobileNo;
        this.chargeId = chargeId;
        this.message = message;
        this.notifyTime = notifyTime;
        this.isRead = isRead;
    }

    /**
     * Gives null strings and id, notifyTime 0 and isRead false.
     */
    public NotifyChargeFeeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getChargeUserId() {
        return chargeUserId;
    }

    public void setChargeUserId(String chargeUserId) {
        this.chargeUserId = chargeUserId;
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

    /**
     * Because the field is named isRead, the accessor is getIsRead rather than isRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
