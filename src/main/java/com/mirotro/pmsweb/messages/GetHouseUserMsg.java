/*
 * Query message carrying a userId and a houseId, both null until set. It is tagged
 * MsgType.GetHouseUserMsg by its constructor.
 */
package com.mirotro.pmsweb.messages;

public class GetHouseUserMsg extends AcmMsg {
    public String userId;
    public String houseId;

    public GetHouseUserMsg() {
        super();
        setMsgType(MsgType.GetHouseUserMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
