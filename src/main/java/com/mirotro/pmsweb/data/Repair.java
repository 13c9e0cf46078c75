/*
 * Serializable repair request with public fields and an accessor pair for unRead. Nothing is set
 * in the constructor, so the three image lists start null, unRead starts false, and repairType,
 * status, procTime, appointTime1 and appointTime2 start 0.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Repair implements Serializable {
    public String repairId;
    public String userName;
    public String commName;
    public String unitName;
    public String houseName;
    public String combination;
    public String description;
    public String procUserName;
    public int repairType;
    public int status;
    public long createTime;
    public long procTime;
    public long appointTime1;
    public long appointTime2;
    public ArrayList<String> imageIdList;
    public ArrayList<String> imagePathList;
    public ArrayList<Integer> imageTypeList;
    public boolean unRead;

    public Repair() {
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }
}
