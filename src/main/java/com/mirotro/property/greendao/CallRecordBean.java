/*
 * A plain entity for one call record of a logged-in user: caller title, call time, talk duration,
 * and whether the call was answered and the door opened. The public fields can be read and written
 * directly as well as through the getters and setters.
 */
package com.mirotro.property.greendao;

/**
 * One incoming video call of a user (对讲记录).
 */
public class CallRecordBean {
    /**
     * This is null until the bean is stored and given a key.
     */
    private Long id;//主键
    public String userId;//登录用户id
    public String title;//呼叫者名称
    public long time;//来电时间(ms)
    /**
     * If the call was not answered, the value stays at whatever the caller sets, which defaults to
     * 0.
     */
    public long talkTime;//通话时长(ms)
    public boolean answer;//是否接听
    public boolean open;//是否开门

    /**
     * Takes every value in field declaration order. Pass null for id to let the store assign one.
     */
    public CallRecordBean(Long id, String userId, String title, long time, long talkTime, boolean answer, boolean open) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.time = time;
        this.talkTime = talkTime;
        this.answer = answer;
        this.open = open;
    }

    /**
     * Leaves the strings and id null, both long fields 0 and both flags false.
     */
    public CallRecordBean() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public boolean getAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
