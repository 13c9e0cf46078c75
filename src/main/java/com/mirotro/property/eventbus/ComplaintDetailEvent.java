package com.mirotro.property.eventbus;

import com.mirotro.pmsweb.data.Complaint;

/**
 * Event-bus message carrying the reloaded complaint for its detail screen.
 */
public class ComplaintDetailEvent {
    private Complaint complaint;

    public ComplaintDetailEvent(Complaint complaint) {
        this.complaint = complaint;
    }

    public Complaint getComplaint() {
        return complaint;
    }
}
