/*
 * Message carrying an orderId, a userId, an int status and a list of image strings for that order.
 * It is tagged MsgType.DisposeOrderMsg when constructed.
 */
package com.mirotro.pmsweb.messages;

import java.util.ArrayList;

public class DisposeOrderMsg extends AcmMsg {
    public String userId;
    public String orderId;
    public int status;
    /**
     * Starts null. setImageDataList keeps the caller's reference, so changes made to that list
     * afterwards are visible through this message.
     */
    public ArrayList<String> imageDataList;

    public DisposeOrderMsg() {
        super();
        setMsgType(MsgType.DisposeOrderMsg);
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<String> getImageDataList() {
        return imageDataList;
    }

    public void setImageDataList(ArrayList<String> imageDataList) {
        this.imageDataList = imageDataList;
    }
}
