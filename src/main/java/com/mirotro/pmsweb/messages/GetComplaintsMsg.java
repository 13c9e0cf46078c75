/*
 * Query message with a userId and a long createTime, which defaults to 0. Its constructor tags it
 * MsgType.GetComplaintsMsg after super() runs.
 */
package com.mirotro.pmsweb.messages;

public class GetComplaintsMsg extends AcmMsg {
    public String userId;
    public long createTime;

    public GetComplaintsMsg() {
        super();
        setMsgType(MsgType.GetComplaintsMsg);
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
