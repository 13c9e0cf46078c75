/*
 * A plain entity tying a complaint id to the logged-in user who received the notice. It holds only
 * a key, the user and the complaint.
 */
package com.mirotro.property.greendao;

/**
 * A complaint notification (4301) received by a user.
 */
public class NotifyComplaintBean {
    /**
     * This is null until the bean is stored and keyed.
     */
    private Long id;//主键
    public String userId;//登录用户id
    public String complaintId;//投诉id

    /**
     * Takes id, userId and complaintId in that order. Pass null for id on a new record.
     */
    public NotifyComplaintBean(Long id, String userId, String complaintId) {
        this.id = id;
        this.userId = userId;
        this.complaintId = complaintId;
    }

    /**
     * Leaves all three fields null.
     */
    public NotifyComplaintBean() {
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

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }
}
