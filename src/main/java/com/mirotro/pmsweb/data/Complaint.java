/*
 * Serializable complaint record with public fields and an accessor pair for unRead. The
 * constructor assigns nothing, so imageIdList, imagePathList and imageTypeList stay null, unRead
 * stays false, and complaintType, status and both times stay 0 until a caller sets them.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Complaint implements Serializable {
    public String complaintId;
    public String userName;
    public String commName;
    public String unitName;
    public String houseName;
    public String combination;
    public String description;
    public String procUserName;
    public int complaintType;
    public int status;
    public long createTime;
    public long procTime;
    public ArrayList<String> imageIdList;
    public ArrayList<String> imagePathList;
    public ArrayList<Integer> imageTypeList;
    public boolean unRead;

    public Complaint() {
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }
}
