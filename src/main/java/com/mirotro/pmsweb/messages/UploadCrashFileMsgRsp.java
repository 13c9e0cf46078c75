/*
 * Response message holding an integer status; the constructor sets its type, and no text-body
 * method is overridden.
 */
package com.mirotro.pmsweb.messages;

public class UploadCrashFileMsgRsp extends AcmMsg {
    public int status;

    public UploadCrashFileMsgRsp() {
        super();
        msgType = MsgType.UploadCrashFileMsgRsp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
