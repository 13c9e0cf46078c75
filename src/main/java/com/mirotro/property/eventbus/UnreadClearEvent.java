/*
 * Collects unread types as bit flags: add ORs a type into set, contain checks that all its bits
 * are present.
 */
package com.mirotro.property.eventbus;

/**
 * 未读信息清除
 */
public class UnreadClearEvent {
    public static final int TYPE_MESSAGE = 1 << 1;
    public static final int TYPE_COMPLAINT = 1;
    public static final int TYPE_REPAIR = 1 << 2;
    public static final int TYPE_ORDER = 1 << 3;

    private int set = 0;
    public void add(int type){
        this.set = this.set | type;
    }
    public boolean contain(int type){
        // After adding TYPE_COMPLAINT and TYPE_REPAIR set is 5, so TYPE_REPAIR gives 5&4=4, true,
        // and TYPE_MESSAGE gives 5&2=0, false.
        return (this.set & type) == type;
    }

    public int getSet() {
        return set;
    }
}
