/*
 * Response message holding an int status, which defaults to 0, and a statusText. The constructor
 * tags it MsgType.DisposeOrderMsgRsp after the AcmMsg constructor has run.
 */
package com.mirotro.pmsweb.messages;

public class DisposeOrderMsgRsp extends AcmMsg {
    public int status;
    public String statusText;

    public DisposeOrderMsgRsp() {
        super();
        setMsgType(MsgType.DisposeOrderMsgRsp);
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
