/*
 * Bodiless response whose type code is written as a literal number.
 */
package com.mirotro.pmsweb.messages;

// 房屋审核通知
public class HouseAuditNotifyMsgRsp extends AcmMsg {
    public HouseAuditNotifyMsgRsp(){
        super();
        setMsgType((short) 4305);
    }
}
