/*
 * Carries a repair id, user id and notify time. getUserMsgContent writes them as pipe-separated
 * text that starts with a version tag, and parseUserMsgContent reads them back in the same order,
 * so a new field must go in the same place in both.
 */
package com.mirotro.pmsweb.messages;

public class RepairNotifyMsg extends AcmMsg {
    public String userId;
    public String repairId;
    public long NotifyTime;

    public RepairNotifyMsg() {
        super();
        msgType = MsgType.RepairNotifyMsg;
    }

    @Override
    public String getUserMsgContent() {
        // Order is version, repairId, userId, NotifyTime, e.g. "v1|r1|u2|1000"; a null string
        // field is written as the text "null".
        return "v1" + "|" + repairId
                + "|" + userId
                + "|" + NotifyTime;
    }

    @Override
    public void parseUserMsgContent(String userMsgContentStr) {
        // The -1 limit keeps trailing empty fields; a field count too short throws
        // ArrayIndexOutOfBoundsException, and a non-numeric time throws NumberFormatException.
        String[] userMsgSplitStr = userMsgContentStr.split("\\|", -1);
        int i = 0;
        //version
        i++;
        repairId = userMsgSplitStr[i];
        i++;
        userId = userMsgSplitStr[i];
        i++;
        NotifyTime = Long.valueOf(userMsgSplitStr[i]);
    }

    public long getNotifyTime() {
        return NotifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        NotifyTime = notifyTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
