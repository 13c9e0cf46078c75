/*
 * Carries either a complaint status or a complaint id, chosen by which constructor is used; the
 * other value keeps its default.
 */
package com.mirotro.property.eventbus;

public class ComplaintListEvent {
    private String compaintId;
    /**
     * The -1 default is what getStatus returns when the event was built from an id.
     */
    private int status = -1;

    public ComplaintListEvent(int status) {
        this.status = status;
    }

    public ComplaintListEvent(String compaintId) {
        this.compaintId = compaintId;
    }

    public String getCompaintId() {
        return compaintId;
    }

    public void setCompaintId(String compaintId) {
        this.compaintId = compaintId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
