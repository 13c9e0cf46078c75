package com.mirotro.property.eventbus;

/**
 * Event-bus message asking the order list to reload; carries the id of the changed order.
 */
public class OrderListEvent {
    private String orderId;

    public OrderListEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
