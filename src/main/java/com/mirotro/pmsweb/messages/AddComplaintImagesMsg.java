/*
 * Request message that attaches a batch of image strings to a complaint, along with a userId, a
 * createTime and a single imageType int that covers the whole imageDataList. The constructor calls
 * super() before setMsgType, so the type tag is applied to an AcmMsg that is already fully
 * constructed.
 */
package com.mirotro.pmsweb.messages;

import java.util.ArrayList;

public class AddComplaintImagesMsg extends AcmMsg {
    public String userId;
    public String complaintId;
    public long createTime;
    public int imageType;
    /**
     * Starts null. setImageDataList stores the caller's list reference rather than a copy, so
     * later edits to that list show in this message.
     */
    public ArrayList<String> imageDataList;

    public AddComplaintImagesMsg() {
        super();
        setMsgType(MsgType.AddComplaintImagesMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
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
