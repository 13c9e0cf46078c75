package com.mirotro.property.eventbus;

import com.mirotro.pmsweb.data.Repair;

/**
 * Event-bus message carrying the reloaded repair for its detail screen.
 */
public class RepairDetailEvent {
    private Repair repair;

    public RepairDetailEvent(Repair repair) {
        this.repair = repair;
    }

    public Repair getRepair() {
        return repair;
    }
}
