/*
 * Query message with a userId and a long createTime, which defaults to 0. Its constructor tags it
 * MsgType.GetRepairsMsg after super() runs.
 */
package com.mirotro.pmsweb.messages;

public class GetRepairsMsg extends AcmMsg {
    public String userId;
    public long createTime;

    public GetRepairsMsg() {
        super();
        setMsgType(MsgType.GetRepairsMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
