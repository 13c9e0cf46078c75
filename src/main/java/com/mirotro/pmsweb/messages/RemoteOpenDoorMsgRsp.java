/*
 * Response to a remote door-open request: an AcmMsg tagged with RemoteOpenDoorMsgRsp that carries
 * one integer status.
 */
package com.mirotro.pmsweb.messages;

//远程开门
public class RemoteOpenDoorMsgRsp extends AcmMsg
{
    public int status;

    public RemoteOpenDoorMsgRsp ()
    {
        super();

        msgType = MsgType.RemoteOpenDoorMsgRsp;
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
