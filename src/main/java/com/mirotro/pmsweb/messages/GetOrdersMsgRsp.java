/*
 * Response wrapping an ArrayList of Order records and tagged MsgType.GetOrdersMsgRsp. The list
 * starts null and is stored by reference.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.Order;

import java.util.ArrayList;

public class GetOrdersMsgRsp extends AcmMsg {
    public ArrayList<Order> orderList;

    public GetOrdersMsgRsp() {
        super();
        setMsgType(MsgType.GetOrdersMsgRsp);
    }

    public ArrayList<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<Order> orderList) {
        this.orderList = orderList;
    }
}
