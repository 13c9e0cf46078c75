package com.mirotro.pmsweb.messages;

public class UploadCrashFileMsg extends AcmMsg {
    public String userId;
    public String fileData;

    public UploadCrashFileMsg() {
        super();
        setMsgType(MsgType.UploadCrashFileMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }
}
