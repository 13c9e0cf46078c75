package com.mirotro.pmsweb.messages;

import java.util.ArrayList;

public class UpdateRepairStatusMsg extends AcmMsg {
    public String userId;
    public String repairId;
    public int status;
    public int imageType;
    public ArrayList<String> imageDataList;

    public UpdateRepairStatusMsg() {
        super();
        setMsgType(MsgType.UpdateRepairStatusMsg);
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
