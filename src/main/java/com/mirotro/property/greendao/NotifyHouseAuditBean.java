/*
 * A plain entity for one house-audit notice to a logged-in user. It holds the community, unit and
 * house, the applicant's id, name and phone, an integer scenario, the text, a time and a read
 * flag. Public fields allow direct access besides the setters, so code may bypass them.
 */
package com.mirotro.property.greendao;

/**
 * A house-audit notification (4303) received by a user.
 */
public class NotifyHouseAuditBean {
    /**
     * This is null until stored, after which it holds the assigned key.
     */
    private Long id;//主键
    public String userId;//登录用户id
    public String commName;//小区名称
    public String unitName;//单元名称
    public String houseId;//房屋id
    public String houseName;//房屋名称
    /**
     * This differs from userId: userId is the receiving logged-in user, while this one is the
     * applicant.
     */
    public String houseUserId;//申请用户id
    public String userName;//申请用户名
    public String mobileNo;//申请用户手机号
    /**
     * The meaning of each scenario number is not defined in this class. A bean from the no-arg
     * constructor holds 0.
     */
    public int scenario;//审核场景
    public String message;//消息内容
    /**
     * The time unit is not set by this class. Keep it consistent with whatever writes the notices.
     */
    public long notifyTime;//通知时间
    public boolean isRead;//是否已读

    /**
     * Takes the thirteen values in field order, with scenario as an int between mobileNo and
     * message.
     */
    public NotifyHouseAuditBean(Long id, String userId, String commName, String unitName, String houseId, String houseName, String houseUserId, String userName, String mobileNo, int scenario, String message, long notifyTime, boolean isRead) {
        this.id = id;
        this.userId = userId;
        this.commName = commName;
        this.unitName = unitName;
        this.houseId = houseId;
        this.houseName = houseName;
        this.houseUserId = houseUserId;
        this.userName = userName;
        this.mobileNo = mobileNo;
        this.scenario = scenario;
        this.message = message;
        this.notifyTime = notifyTime;
        this.isRead = isRead;
    }

    /**
     * Leaves id and all strings null, scenario and notifyTime 0, and isRead false.
     */
    public NotifyHouseAuditBean() {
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

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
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

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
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
     * Named getIsRead because the field is isRead. This matches the setter setIsRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
