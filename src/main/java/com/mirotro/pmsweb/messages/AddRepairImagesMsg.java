/*
 * Request message that attaches a batch of image strings to a repair, along with a userId, a
 * createTime and a single imageType int that covers the whole imageDataList. The constructor calls
 * super() before setMsgType, so the type tag is applied to an AcmMsg that is already fully
 * constructed.
 */
package com.mirotro.pmsweb.messages;

import java.util.ArrayList;

public class AddRepairImagesMsg extends AcmMsg {
    public String userId;
    public String repairId;
    public long createTime;
    public int imageType;
    /**
     * Starts null. setImageDataList keeps the caller's list reference instead of copying it, so
     * the caller and this message share one list.
     */
    public ArrayList<String> imageDataList;

    public AddRepairImagesMsg() {
        super();
        setMsgType(MsgType.AddRepairImagesMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public ArrayList<String> getImageDataList() {
        return imageDataList;
    }

    public void setImageDataList(ArrayList<String> imageDataList) {
        this.imageDataList = imageDataList;
    }
}
