package com.mirotro.pmsweb.messages;

public class DeleteOutpassCommentMsgRsp extends AcmMsg {
    public int status;

    public DeleteOutpassCommentMsgRsp() {
        super();
        setMsgType((short)4261);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
