/*
 * Serializable comment tied to an outpass by outpassId, recording author userId and userName,
 * content text and a long commentTime.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class OutpassComment implements Serializable {
    public String commentId;
    public String outpassId;
    public String userId;
    public String userName;
    public String content;
    public long commentTime;

    public OutpassComment() {
    }
}
