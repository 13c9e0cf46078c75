package com.mirotro.property.utils;

import android.content.Context;

import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.greendao.MessageNumBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared by the repair and complaint lists: after the signed-in user has read some notices of
 * one kind, lowers that kind's unread count and sumNum by that number (never below 0) and tells
 * the main screen to redraw its badges.
 */
public class UnreadUtils {

    /**
     * @param read   number of notice rows just deleted
     * @param repair true lowers unreadRepair, false lowers unreadComplaint
     */
    public static void readNotices(Context context, int read, boolean repair) {
        MessageNumBeanDao messageNumBeanDao = BaseApplication.getInstances().getDaoSession().getMessageNumBeanDao();
        MessageNumBean messageNumBean = messageNumBeanDao.queryBuilder().where(MessageNumBeanDao.Properties.UserId.eq(SPUtil.get(context, "userId", ""))).unique();
        if (messageNumBean == null) {
            return;
        }
        // Only what the kind's count really drops by comes off sumNum, so the sum stays the total
        // of the kinds.
        int unread = repair ? messageNumBean.unreadRepair : messageNumBean.unreadComplaint;
        int lower = Math.min(read, unread);
        if (lower <= 0) {
            return;
        }
        if (repair) {
            messageNumBean.setUnreadRepair(unread - lower);
        } else {
            messageNumBean.setUnreadComplaint(unread - lower);
        }
        messageNumBean.setSumNum(Math.max(0, messageNumBean.sumNum - lower));
        messageNumBeanDao.update(messageNumBean);
        EventBus.getDefault().post(new UnreadMainEvent(true));
    }
}
