/*
 * Response to an outpass list query: an AcmMsg tagged with QueryOutpassMsgRsp that carries a list
 * of Outpass records.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.Outpass;

import java.util.ArrayList;

//出门证列表查询的响应
public class QueryOutpassMsgRsp extends AcmMsg
{
    public ArrayList<Outpass>    outpassList;

    public QueryOutpassMsgRsp ()
    {
        super();

        msgType = MsgType.QueryOutpassMsgRsp;
    }

    /**
     * Returns the stored list object itself, so changes made through the result are visible in
     * this message.
     */
    public ArrayList<Outpass> getOutpassList ()
    {
        return outpassList;
    }

    public void setOutpassList (ArrayList<Outpass> outpassList)
    {
        this.outpassList = outpassList;
    }

}
