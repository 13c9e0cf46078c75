/*
 * Serializable outpass record with public fields only and no accessors. The constructor assigns
 * nothing, so imageIdList and imagePathList begin null, and status, createTime and passTime begin
 * 0.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Outpass implements Serializable {
    public String outpassId;
    public String userName;
    public String commName;
    public String unitName;
    public String houseName;
    public String combination;
    public String materials;
    public String reason;
    public String auditUserName;
    public String checkUserName;
    public int status;
    public long createTime;
    public long passTime;
    public ArrayList<String> imageIdList;
    public ArrayList<String> imagePathList;

    public Outpass() {
    }
}
