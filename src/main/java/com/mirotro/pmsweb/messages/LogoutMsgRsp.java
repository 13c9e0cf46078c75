/*
 * Response to a logout request: an AcmMsg tagged with the LogoutMsgRsp code that carries one
 * integer status.
 */
package com.mirotro.pmsweb.messages;

public class LogoutMsgRsp extends AcmMsg
{
    public int status;

    public LogoutMsgRsp ()
    {
        super();

        msgType = MsgType.LogoutMsgRsp;
    }

    public int getStatus ()
    {
        return status;
    }

    public void setStatus (int status)
    {
        this.status = status;
    }
}
