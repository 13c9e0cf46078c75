package com.mirotro.property.eventbus;

/**
 * Event-bus message asking the repair list to reload; carries the id of the changed repair.
 */
public class RepairListEvent {
    private String repairId;

    public RepairListEvent(String repairId) {
        this.repairId = repairId;
    }

    public String getRepairId() {
        return repairId;
    }
}
