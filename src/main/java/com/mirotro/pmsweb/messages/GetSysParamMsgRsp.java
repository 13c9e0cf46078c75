/*
 * Response carrying a list of system parameters, tagged GetSysParamMsgRsp by its constructor; a
 * null list means none was set.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.SysParam;

import java.util.ArrayList;

public class GetSysParamMsgRsp  extends AcmMsg {
    public ArrayList<SysParam> paramList;

    public GetSysParamMsgRsp(){
        super();
        setMsgType(MsgType.GetSysParamMsgRsp);
    }

    public ArrayList<SysParam> getParamList() {
        return paramList;
    }

    public void setParamList(ArrayList<SysParam> paramList) {
        this.paramList = paramList;
    }
}
