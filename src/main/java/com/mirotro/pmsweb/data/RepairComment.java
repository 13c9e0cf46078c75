/*
 * Serializable comment tied to a repair by repairId, recording author userId and userName, content
 * text and a long commentTime.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class RepairComment implements Serializable {
    public String commentId;
    public String repairId;
    public String userId;
    public String userName;
    public String content;
    public long commentTime;

    public RepairComment() {
    }
}
