/*
 * Response holding an integer status, typed AddFeedbackMsgRsp by its constructor; status stays 0
 * until set.
 */
package com.mirotro.pmsweb.messages;

public class AddFeedbackMsgRsp extends AcmMsg {
    public int status;

    public AddFeedbackMsgRsp(){
        super();
        setMsgType(MsgType.AddFeedbackMsgRsp);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
