/*
 * Robolectric tests of the notice flow for account 1001, from sign-in through the message list,
 * the two detail screens, marking read and deleting. Each test first calls signInAndReceive, which
 * starts MainActivity, signs in, and waits until the seed's notices are counted in the
 * MessageNumBean row. openMessages then clicks the main screen's message entry and starts the
 * activity it requested. The rows and counters helpers read the list adapter and the database
 * directly, so assertions see what the screen and the stored counters hold at that moment. The
 * tests share the main field and the DaoSession behind BaseApplication.
 */
package com.mirotro.property.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.gen.NotifyChargeFeeBeanDao;
import com.mirotro.property.gen.NotifyHouseAuditBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.greendao.NotifyChargeFeeBean;
import com.mirotro.property.greendao.NotifyHouseAuditBean;
import com.mirotro.property.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestSupport {

    /**
     * Set by signInAndReceive and read later by openMessages and the main-screen title checks, so
     * it must be called first.
     */
    private MainActivity main;

    private static DaoSession dao() {
        return BaseApplication.getInstances().getDaoSession();
    }

    /**
     * Returns null before the first notice creates the row for 1001, which is why signInAndReceive
     * checks for null before reading sumNum; unique() expects at most one row per user.
     */
    private static MessageNumBean counts() {
        return dao().getMessageNumBeanDao().queryBuilder()
                .where(MessageNumBeanDao.Properties.UserId.eq("1001")).unique();
    }

    /** The counters as "house/charge/sum". */
    private static String counters() {
        // Throws NullPointerException if the row does not exist yet, so it is only called after
        // signInAndReceive.
        MessageNumBean bean = counts();
        return bean.unreadHouse + "/" + bean.unreadChargeFee + "/" + bean.sumNum;
    }

    /** Launches the app, signs in as 1001 and waits until the seed's six pending notices are stored. */
    private void signInAndReceive() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        main = start(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        LoginActivity login = signIn("13800000001", "pms1001");
        waitFor(login::isFinishing);
        // Six is the full seed sum, not only the three list notices: counters later reads "1/2/6",
        // so three of the six come from other counters.
        waitFor(() -> counts() != null && counts().sumNum == 6);
    }

    /** Opens 消息 from the main screen, as the user does. */
    private MessageActivity openMessages() {
        // Clearing the queue first means the next started activity is the one the click requests,
        // not one left over from sign-in.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return start(MessageActivity.class, intent);
    }

    /** Each row as drawn by the list's adapter: "•" when the unread dot shows, title, text. */
    private static List<String> rows(MessageActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.message_listview);
        List<String> rows = new ArrayList<>();
        // The adapter is checked on each pass, so a list with no adapter yields an empty list
        // instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Passing null as convertView makes the adapter inflate a fresh row, so the text and
            // dot reflect its current data, not a recycled view.
            rows.add((row.findViewById(R.id.notice_listview_is_read).getVisibility() == View.VISIBLE ? "•" : "")
                    + text(row, R.id.notice_listview_title) + " " + text(row, R.id.notice_listview_text));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicks with a null view and id 0; the returned intent is null when the tap starts nothing,
     * which callers that only check marking ignore.
     */
    private static Intent tap(MessageActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.message_listview);
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Long-presses a row and confirms the dialog. */
    private static void deleteRow(MessageActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.message_listview);
        // The listener is called directly, and its true return shows it consumed the long press
        // and opened the confirm dialog.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_sure).performClick();
    }

    /**
     * All four events share downTime t and x 50; y runs 10, 200, 300 and ends at 300, a 290-pixel
     * drag down that starts the refresh. Each event is recycled once dispatched.
     */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 50, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Sends one house-audit notice to 1001 with fixed community, unit and house fields, so its row
     * always reads "name:阳光花园2栋1单元-502" whatever houseId is passed.
     */
    private void pushHouseAudit(String houseId, String applicant, String name, long notifyTime) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msgType", MsgType.HouseAuditNotifyMsg);
        msg.addProperty("userId", applicant);
        msg.addProperty("userName", name);
        msg.addProperty("mobileNo", "13912340014");
        msg.addProperty("commName", "阳光花园");
        msg.addProperty("unitName", "2栋1单元");
        msg.addProperty("houseId", houseId);
        msg.addProperty("houseName", "502");
        msg.addProperty("scenario", 1);
        msg.addProperty("message", name + "申请入住");
        msg.addProperty("notifyTime", notifyTime);
        server.push("1001", msg);
    }

    /**
     * Expected row text without the unread dot; tests prefix "•" while the notice is unread.
     */
    private static final String F5004 = "房屋缴费通知 刘芳:阳光花园2栋1单元-502";
    private static final String F5001 = "房屋缴费通知 陈晓明:阳光花园1栋1单元-101";
    private static final String H01 = "房屋审核通知 陈小雨:阳光花园1栋1单元-101";

    @Test
    public void noticesArriveAfterSignInAndCountOnTheMainScreen() throws Exception {
        signInAndReceive();
        // unique() also asserts the seed holds a single house-audit notice for 1001.
        NotifyHouseAuditBean house = dao().getNotifyHouseAuditBeanDao().queryBuilder()
                .where(NotifyHouseAuditBeanDao.Properties.UserId.eq("1001")).unique();
        assertEquals("U3002/H01/false", house.getHouseUserId() + "/" + house.getHouseId() + "/" + house.getIsRead());
        List<NotifyChargeFeeBean> charges = dao().getNotifyChargeFeeBeanDao().queryBuilder()
                .where(NotifyChargeFeeBeanDao.Properties.UserId.eq("1001")).list();
        assertEquals(2, charges.size());
        assertEquals("U3001/F5001", charges.get(0).getChargeUserId() + "/" + charges.get(0).getChargeId());
        // 1 unread house notice plus 2 unread charge notices, with the sum at 6.
        assertEquals("1/2/6", counters());
        // The entry shows 3, which equals 1 + 2 from the house and charge counters, not the sum of
        // 6.
        assertEquals("消息(3)", text(main, R.id.main_message));
    }

    @Test
    public void listShowsNewestFirstAndPullReloads() throws Exception {
        signInAndReceive();
        MessageActivity messages = openMessages();
        // Newest first: F5004, then F5001, then H01.
        assertEquals(Arrays.asList("•" + F5004, "•" + F5001, "•" + H01), rows(messages));

        pushHouseAudit("H02", "U3004", "马超", 1717490000000L);
        waitFor(() -> counts().unreadHouse == 2);
        // The counter has already risen to 2, but the open list keeps its three rows until a pull
        // reloads it.
        assertEquals(3, rows(messages).size());
        pullDown(messages.findViewById(R.id.message_smartfreshlayout));
        assertEquals("•房屋审核通知 马超:阳光花园2栋1单元-502", rows(messages).get(0));
        assertEquals(4, rows(messages).size());
    }

    @Test
    public void houseAuditNoticeShowsTheApplicant() throws Exception {
        signInAndReceive();
        Intent intent = tap(openMessages(), 2);
        assertEquals(MessageHouseActivity.class.getName(), intent.getComponent().getClassName());
        MessageHouseActivity house = start(MessageHouseActivity.class, intent);
        // The phone number is awaited first; the other fields are then read in one string as "area
        // unit house identity name".
        waitFor(() -> text(house, R.id.house_tv_phone).equals("13912340012"));
        assertEquals("阳光花园 1栋1单元 101 家属 陈小雨", text(house, R.id.house_tv_area) + " " + text(house, R.id.house_tv_unit)
                + " " + text(house, R.id.house_tv_house) + " " + text(house, R.id.house_tv_identity)
                + " " + text(house, R.id.house_tv_name));
    }

    @Test
    public void chargeNoticeShowsThePayment() throws Exception {
        signInAndReceive();
        Intent intent = tap(openMessages(), 0);
        assertEquals(MessagePayActivity.class.getName(), intent.getComponent().getClassName());
        MessagePayActivity pay = start(MessagePayActivity.class, intent);
        waitFor(() -> text(pay, R.id.pay_tv_phone).equals("13912340013"));
        assertEquals("阳光花园2栋1单元502 2024年5月水费 86.4元 刘芳", text(pay, R.id.pay_tv_area) + text(pay, R.id.pay_tv_unit)
                + text(pay, R.id.pay_tv_house) + " " + text(pay, R.id.pay_tv_period) + " " + text(pay, R.id.pay_tv_price)
                + " " + text(pay, R.id.pay_tv_name));
    }

    @Test
    public void openingMarksReadAndLowersCountersOnce() throws Exception {
        signInAndReceive();
        MessageActivity messages = openMessages();
        tap(messages, 0);
        // Only the tapped F5004 loses its dot; the charge counter drops from 2 to 1 and the sum
        // from 6 to 5.
        assertEquals(Arrays.asList(F5004, "•" + F5001, "•" + H01), rows(messages));
        // The house counter stays at 1 because only a charge notice was opened.
        assertEquals("1/1/5", counters());
        assertEquals("消息(2)", text(main, R.id.main_message));
        // Position 2 is H01, so the house counter falls to 0 and the sum to 4.
        tap(messages, 2);
        assertEquals("0/1/4", counters());
        // Opening a notice already read changes nothing.
        tap(messages, 0);
        tap(messages, 2);
        assertEquals(Arrays.asList(F5004, "•" + F5001, H01), rows(messages));
        assertEquals("0/1/4", counters());
        assertEquals("消息(1)", text(main, R.id.main_message));
    }

    @Test
    public void deleteOneRemovesThatNoticeOnly() throws Exception {
        signInAndReceive();
        // Another applicant for the seed's house H01.
        pushHouseAudit("H01", "U3004", "马超", 1717490000000L);
        // The sum goes from 6 to 7 and the new notice lists first because it is newest.
        waitFor(() -> counts().sumNum == 7);
        MessageActivity messages = openMessages();
        String second = "•房屋审核通知 马超:阳光花园2栋1单元-502";
        assertEquals(Arrays.asList(second, "•" + F5004, "•" + F5001, "•" + H01), rows(messages));

        // The newer of the two notices for H01, stored after the other.
        deleteRow(messages, 0);
        // The seed's H01 notice keeps its row, and the counters return from 2/2/7 to 1/2/6.
        assertEquals(Arrays.asList("•" + F5004, "•" + F5001, "•" + H01), rows(messages));
        assertEquals("1/2/6", counters());

        // A charge notice carries a houseId too; this one with another charge stored after it.
        deleteRow(messages, 1);
        // Deleting F5001 takes one unread charge notice off: 1/2/6 becomes 1/1/5.
        assertEquals(Arrays.asList("•" + F5004, "•" + H01), rows(messages));
        assertEquals("1/1/5", counters());
        assertEquals("U3002", dao().getNotifyHouseAuditBeanDao().loadAll().get(0).getHouseUserId());
        assertEquals("F5004", dao().getNotifyChargeFeeBeanDao().loadAll().get(0).getChargeId());
        assertEquals("消息(2)", text(main, R.id.main_message));
    }

    @Test
    public void deleteAllTakesOnlyUnreadNoticesOffTheSum() throws Exception {
        signInAndReceive();
        // A notice of another account that used this device stays.
        NotifyHouseAuditBean other = new NotifyHouseAuditBean();
        // Inserted straight through the DAO, so it reaches neither the list nor 1001's counters.
        other.setUserId("1002");
        dao().getNotifyHouseAuditBeanDao().insert(other);
        MessageActivity messages = openMessages();
        tap(messages, 0);
        assertEquals("1/1/5", counters());
        messages.findViewById(R.id.common_titlebar_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_sure).performClick();
        waitFor(() -> true);
        assertEquals(0, rows(messages).size());
        assertEquals("1002", dao().getNotifyHouseAuditBeanDao().loadAll().get(0).getUserId());
        assertEquals(1, dao().getNotifyHouseAuditBeanDao().count() + dao().getNotifyChargeFeeBeanDao().count());
        // Repair and complaint notices stay counted; the order count, set to 0 here, leaves the sum too.
        assertEquals("0/0/2", counters());
        // With both counters at 0 the entry shows no count in brackets.
        assertEquals("消息", text(main, R.id.main_message));
    }
}
