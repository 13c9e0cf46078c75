/*
 * Query message with a userId and a long orderTime, which defaults to 0. Its constructor tags it
 * MsgType.GetOrdersMsg after super() runs.
 */
package com.mirotro.pmsweb.messages;

public class GetOrdersMsg extends AcmMsg {
    public String userId;
    public long orderTime;

    public GetOrdersMsg() {
        super();
        setMsgType(MsgType.GetOrdersMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
}
