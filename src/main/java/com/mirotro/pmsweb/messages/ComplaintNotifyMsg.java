/*
 * Complaint reminder whose body travels as pipe-separated text through its overrides of the base
 * text hooks.
 */
package com.mirotro.pmsweb.messages;

/*投诉提醒类消息结构*/
public class ComplaintNotifyMsg extends AcmMsg {
    public String userId;
    public String complaintId;
    public long notifyTime;

    public ComplaintNotifyMsg() {
        super();
        setMsgType(MsgType.ComplaintNotifyMsg);
    }

    /**
     * Writes version tag, complaint id, user id and time in that order; complaintId "C7", userId
     * "U3" and notifyTime 1000 give "v1|C7|U3|1000".
     */
    public String getUserMsgContent(){
        String outMsg = "";
        String contentVersion = "v1";

        outMsg = contentVersion + "|" + complaintId + "|" + userId + "|" + notifyTime;
        return outMsg;
    }

    /**
     * Index starts at 1 to skip the version tag, which is not checked; limit -1 keeps empty
     * fields, and fewer than four parts or a non-numeric time throws.
     */
    public void parseUserMsgContent(String msgContent){
        String[] infoList = msgContent.split("\\|", -1);
        int index = 1;

        complaintId = infoList[index++];
        userId = infoList[index++];
        notifyTime = Long.parseLong(infoList[index++]);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
