/*
 * A plain entity linking one order id to the logged-in user who received the order notice.
 */
package com.mirotro.property.greendao;

/**
 * An order notification (4400) received by a user.
 */
public class NotifyOrderBean {
    /**
     * This is null until the bean is stored and assigned a key.
     */
    private Long id;//主键
    public String userId;//登录用户id
    public String orderId;//预约id

    /**
     * Takes id, userId and orderId in that order. Pass null id for a record not yet stored.
     */
    public NotifyOrderBean(Long id, String userId, String orderId) {
        this.id = id;
        this.userId = userId;
        this.orderId = orderId;
    }

    /**
     * Leaves id, userId and orderId all null.
     */
    public NotifyOrderBean() {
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
