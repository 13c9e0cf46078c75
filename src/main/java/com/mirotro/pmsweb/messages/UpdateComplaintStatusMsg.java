package com.mirotro.pmsweb.messages;

import java.util.ArrayList;

public class UpdateComplaintStatusMsg extends AcmMsg {
    public String userId;
    public String complaintId;
    public int status;
    public int imageType;
    public ArrayList<String> imageDataList;

    public UpdateComplaintStatusMsg() {
        super();
        setMsgType(MsgType.UpdateComplaintStatusMsg);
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
