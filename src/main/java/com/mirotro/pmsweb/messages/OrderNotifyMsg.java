/*
 * Order notification sent to a user, serialised as a pipe-separated text with a "v1" version
 * prefix and read back by parseUserMsgContent. Both methods use the field order orderId, userId,
 * userName, address, notifyTime.
 */
package com.mirotro.pmsweb.messages;

//订单通知消息
public class OrderNotifyMsg extends AcmMsg
{
    public String orderId;
    public String userId;
    public String userName;
    public String address;
    public long notifyTime;


   public  OrderNotifyMsg ()
   {
        super();

        msgType = MsgType.OrderNotifyMsg;
    }

    /**
     * Joins the fields after "v1" with '|'; a null field becomes the text "null". Example: orderId
     * "A1", userId "u2", userName "n", address "B3", notifyTime 5 give "v1|A1|u2|n|B3|5".
     */
    public String getUserMsgContent()
    {
        String content = "v1";

        content += "|" +  this.orderId;
        content += "|" +  this.userId;
        content += "|" +  this.userName;
        content += "|" +  this.address;
        content += "|" +  this.notifyTime;

        return content;
    }

    public void parseUserMsgContent(String userMsgContent)
    {
        // A limit of -1 keeps trailing empty tokens, so an empty last field still yields six
        // tokens.
        String[] sArray = userMsgContent.split("\\|", -1);

        int index = 0;
        String item = "";

        // The pre-increment skips token 0, so the version prefix is read past without being
        // checked. Fewer than six tokens throw ArrayIndexOutOfBoundsException, a '|' inside a
        // field shifts the later fields, and a non-numeric last token throws
        // NumberFormatException.
        item = sArray[++index];
        this.orderId = item;

        item = sArray[++index];
        this.userId = item;

        item = sArray[++index];
        this.userName = item;

        item = sArray[++index];
        this.address = item;

        item = sArray[++index];
        this.notifyTime = Long.parseLong(item);

    }


    public String getOrderId ()
    {
        return orderId;
    }

    public void setOrderId (String orderId)
    {
        this.orderId = orderId;
    }

    public String getUserId ()
    {
        return userId;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    public String getUserName ()
    {
        return userName;
    }

    public void setUserName (String userName)
    {
        this.userName = userName;
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public long getNotifyTime ()
    {
        return notifyTime;
    }

    public void setNotifyTime (long notifyTime)
    {
        this.notifyTime = notifyTime;
    }
}
