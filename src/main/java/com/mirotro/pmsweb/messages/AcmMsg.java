package com.mirotro.pmsweb.messages;

/**
 * Base header for every message here; each subclass calls super() first and then overwrites
 * msgType with its own code.
 */
public class AcmMsg {
    public String msgId;
    public short msgType;
    public long msgTime;
    public byte msgVersion;

    /**
     * Defaults are an empty id, type and time 0, and version 1, so a message left at type 0 has no
     * specific type.
     */
    public AcmMsg(){
        this.msgId = "";
        this.msgType = 0;
        this.msgTime = 0;
        this.msgVersion = 1;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public byte getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(byte msgVersion) {
        this.msgVersion = msgVersion;
    }

    /**
     * Text form of the message body; a message without one gives "".
     */
    public String getUserMsgContent() {
        return "";
    }

    /**
     * Reads the body back from the text form; a message without one ignores it.
     */
    public void parseUserMsgContent(String userMsgContentStr) {
    }
}
