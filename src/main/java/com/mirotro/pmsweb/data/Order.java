/*
 * Serializable order record. All fields are public, and only some of them also have getter/setter
 * pairs, so both access styles read and write the same storage. The constructor assigns nothing,
 * so the three list fields start null and unRead starts false until a caller sets them.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
    public String orderId;
    public String userName;
    public String mobileNo;
    public String address;
    public String goodsDes;
    public String procUserName;
    public String closeUserName;
    public int status;
    public long orderTime;
    public long deliveryTime1;
    public long deliveryTime2;
    public long procTime;
    public long closeTime;
    public ArrayList<OrderItem> orderItemList;
    public ArrayList<String> accomplishImageIdList;
    public ArrayList<String> accomplishImagePathList;
    public boolean unRead;

    public Order() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsDes() {
        return goodsDes;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public ArrayList<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Keeps the caller's list reference as is rather than a copy, so later changes to that list
     * show through getOrderItemList.
     */
    public void setOrderItemList(ArrayList<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public ArrayList<String> getAccomplishImageIdList() {
        return accomplishImageIdList;
    }

    /**
     * Like the other list setters, this stores the passed reference itself, so the caller and this
     * order share one list.
     */
    public void setAccomplishImageIdList(ArrayList<String> accomplishImageIdList) {
        this.accomplishImageIdList = accomplishImageIdList;
    }

    public ArrayList<String> getAccomplishImagePathList() {
        return accomplishImagePathList;
    }

    /**
     * A null argument is accepted and simply replaces the current list.
     */
    public void setAccomplishImagePathList(ArrayList<String> accomplishImagePathList) {
        this.accomplishImagePathList = accomplishImagePathList;
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }
}
