package com.mirotro.property.eventbus;

import com.mirotro.pmsweb.data.Order;

/**
 * Event-bus message carrying the reloaded order for its detail screens.
 */
public class OrderDetailEvent {
    private Order order;

    public OrderDetailEvent(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }
}
