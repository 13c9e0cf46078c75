package com.mirotro.pmsweb.messages;

public class UpdateRepairStatusMsgRsp extends AcmMsg {
    public int status;
    public String statusText;

    public UpdateRepairStatusMsgRsp() {
        super();
        setMsgType(MsgType.UpdateRepairStatusMsgRsp);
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
