/*
 * An AcmMsg with no payload of its own, tagged with the NoneUserPushMsg code.
 */
package com.mirotro.pmsweb.messages;

public class NoneUserPushMsg extends AcmMsg
{
    public NoneUserPushMsg ()
    {
        super();

        msgType = MsgType.NoneUserPushMsg;
    }
}
