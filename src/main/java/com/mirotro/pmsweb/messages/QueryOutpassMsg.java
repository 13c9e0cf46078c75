package com.mirotro.pmsweb.messages;

public class QueryOutpassMsg extends AcmMsg {
    public String userId;
    public String mobileNo;
    public String houseCode;
    public long createTime;

    public QueryOutpassMsg() {
        super();
        setMsgType(MsgType.QueryOutpassMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
