/*
 * Serializable comment tied to a complaint through complaintId, with author userId and userName,
 * content text and a long commentTime.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class ComplaintComment implements Serializable {
    public String commentId;
    public String complaintId;
    public String userId;
    public String userName;
    public String content;
    public long commentTime;

    public ComplaintComment() {
    }
}
