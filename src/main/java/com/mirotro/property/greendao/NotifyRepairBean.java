/*
 * A plain entity linking one repair order id to the logged-in user who received the repair notice.
 */
package com.mirotro.property.greendao;

/**
 * A repair notification (4300) received by a user.
 */
public class NotifyRepairBean {
    /**
     * This is null until the bean is stored and assigned a key.
     */
    private Long id;//主键
    public String userId;//登录用户id
    public String repairId;//维修单id

    /**
     * Takes id, userId and repairId in that order. Pass null id for a record not yet stored.
     */
    public NotifyRepairBean(Long id, String userId, String repairId) {
        this.id = id;
        this.userId = userId;
        this.repairId = repairId;
    }

    /**
     * Leaves every field null.
     */
    public NotifyRepairBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
