/*
 * Response carrying version details: an int versionCode, a versionName, a long updataTime, a
 * downloadURL and releaseContent text. Each field is public and mirrored by a getter/setter pair
 * with no checks, so versionCode and updataTime read 0 until set. The constructor tags the
 * instance MsgType.GetPMSVersionMsgRsp after the AcmMsg constructor runs.
 */
package com.mirotro.pmsweb.messages;

public class GetPMSVersionMsgRsp extends AcmMsg {
    public int versionCode;
    public String versionName;
    public long updataTime;
    public String downloadURL;
    public String releaseContent;

    public GetPMSVersionMsgRsp() {
        super();
        setMsgType(MsgType.GetPMSVersionMsgRsp);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getUpdataTime() {
        return updataTime;
    }

    public void setUpdataTime(long updataTime) {
        this.updataTime = updataTime;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getReleaseContent() {
        return releaseContent;
    }

    public void setReleaseContent(String releaseContent) {
        this.releaseContent = releaseContent;
    }
}
