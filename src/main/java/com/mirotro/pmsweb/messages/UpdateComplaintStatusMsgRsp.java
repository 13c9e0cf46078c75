package com.mirotro.pmsweb.messages;

public class UpdateComplaintStatusMsgRsp extends AcmMsg {
    public int status;
    public String statusText;

    public UpdateComplaintStatusMsgRsp() {
        super();
        setMsgType(MsgType.UpdateComplaintStatusMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
