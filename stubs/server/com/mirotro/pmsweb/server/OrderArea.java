// Part of the PMS server stand-in: goods orders, their list (newest first, paged on orderTime) and their
// handling (accept, then complete with photos). Seed section "orders"; goods images come from "images".
package com.mirotro.pmsweb.server;

import com.google.gson.reflect.TypeToken;
import com.mirotro.pmsweb.data.Order;
import com.mirotro.pmsweb.messages.DisposeOrderMsg;
import com.mirotro.pmsweb.messages.DisposeOrderMsgRsp;
import com.mirotro.pmsweb.messages.GetOrdersMsg;
import com.mirotro.pmsweb.messages.GetOrdersMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class OrderArea {

    static final int PAGE_SIZE = 5;

    private final PmsServer server;
    private final List<Order> orders;

    private OrderArea(PmsServer server) {
        this.server = server;
        orders = server.seed("orders", new TypeToken<ArrayList<Order>>() {}.getType());
        orders.sort((a, b) -> Long.compare(b.orderTime, a.orderTime));
    }

    public static void register(PmsServer server) {
        OrderArea area = new OrderArea(server);
        server.register(MsgType.GetOrdersMsg, GetOrdersMsg.class, area::getOrders);
        server.register(MsgType.DisposeOrderMsg, DisposeOrderMsg.class, area::dispose);
    }

    /** Cursor 0 is the first page; otherwise the orders older than the cursor (the last row's orderTime). */
    private GetOrdersMsgRsp getOrders(GetOrdersMsg msg) {
        GetOrdersMsgRsp rsp = new GetOrdersMsgRsp();
        rsp.orderList = new ArrayList<>();
        for (Order o : orders) {
            if ((msg.orderTime == 0 || o.orderTime < msg.orderTime) && rsp.orderList.size() < PAGE_SIZE) {
                rsp.orderList.add(o);
            }
        }
        return rsp;
    }

    /** 3 accepts a new order (2); 4 completes an accepted one (3) and keeps its photos. */
    private DisposeOrderMsgRsp dispose(DisposeOrderMsg msg) {
        DisposeOrderMsgRsp rsp = new DisposeOrderMsgRsp();
        rsp.statusText = "";
        Order order = null;
        for (Order o : orders) {
            if (o.orderId.equals(msg.orderId)) {
                order = o;
            }
        }
        Staff actor = server.staff.get(msg.userId);
        if (order == null) {
            rsp.statusText = "订单不存在";
        } else if (actor == null) {
            rsp.statusText = "用户不存在";
        } else if (order.status == 4) {
            rsp.statusText = "订单已完成";
        } else if (msg.status == 3 && order.status != 2) {
            rsp.statusText = "订单已接单";
        } else if (msg.status == 4 && order.status != 3) {
            rsp.statusText = "请先接单";
        } else if (msg.status == 4 && (msg.imageDataList == null || msg.imageDataList.isEmpty())) {
            rsp.statusText = "图片不能为空";
        } else if (msg.status == 3) {
            order.status = 3;
            order.procUserName = actor.userName;
            order.procTime = System.currentTimeMillis();
            rsp.status = 1;
        } else if (msg.status == 4) {
            for (String data : msg.imageDataList) {
                String imageId = server.addImage(Base64.getMimeDecoder().decode(data));
                order.accomplishImageIdList.add(imageId);
                order.accomplishImagePathList.add("order/" + order.orderId + "/" + imageId + ".jpg");
            }
            order.status = 4;
            order.closeUserName = actor.userName;
            order.closeTime = System.currentTimeMillis();
            rsp.status = 1;
        } else {
            rsp.statusText = "状态无效";
        }
        return rsp;
    }
}
