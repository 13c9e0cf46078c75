/*
 * Robolectric tests of the staff order flow: the order list with its unread marks and paging, the
 * detail screen's two tabs, the accept and complete steps on the deal screen, and image browsing.
 * Tests share the main, list and rows fields. signedIn signs in and waits for the seed's order
 * notice, and openList reuses that session when main is set, or signs in first when it is not.
 * Detail screens receive the list's tap intent after a parcel round trip, and deal drives the
 * handling picker to get the deal screen's intent. Results on the server side are read back with
 * serverOrder, while marks and counts read NotifyOrderBean and MessageNumBean rows for 1001 from
 * the DaoSession.
 */
package com.mirotro.property.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirotro.pmsweb.data.Order;
import com.mirotro.pmsweb.messages.GetOrdersMsgRsp;
import com.mirotro.pmsweb.messages.OrderNotifyMsg;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.gen.NotifyOrderBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.greendao.NotifyOrderBean;
import com.mirotro.property.other.PictureBrowseActivity;
import com.mirotro.property.view.TitleBarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTestSupport {

    /**
     * Base of every image URL compared below; each test appends its own action and imageId query.
     */
    private static final String IMAGES = "http://app.property.example:8083/PMS-web/ImageApi";

    private MainActivity main;
    /**
     * Set by openList; tapRow reads the next started activity from it.
     */
    private OrderListActivity list;
    /**
     * The list view inside list; row, dot and tapRow read their rows from its adapter.
     */
    private ListView rows;

    /** Launches the app, signs in as 1001 and waits for the seed's notice for ord1 to be stored. */
    private void signedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        main = start(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        signInStaff();
        // Waits for exactly one unread order, the seed's notice for ord1, so tests start from
        // unreadOrder 1.
        waitFor(() -> counts() != null && counts().unreadOrder == 1);
    }

    /** MainActivity's 订单 entry, then the first page. */
    private void openList() throws Exception {
        // Lets a test that already called signedIn open the list without signing in a second time.
        if (main == null) {
            signedIn();
        }
        main.findViewById(R.id.main_order).performClick();
        list = start(OrderListActivity.class, shadowOf(main).getNextStartedActivity());
        rows = list.findViewById(R.id.listView);
        // Returns only once the first page of five orders is in the adapter.
        waitFor(() -> rows.getAdapter() != null && rows.getCount() == 5);
    }

    /**
     * Null until a notice has created the counter row for 1001.
     */
    private static MessageNumBean counts() {
        return BaseApplication.getInstances().getDaoSession().getMessageNumBeanDao().queryBuilder()
                .where(MessageNumBeanDao.Properties.UserId.eq("1001")).unique();
    }

    /**
     * One entry per stored NotifyOrderBean of 1001, so an order notified twice appears twice.
     */
    private static List<String> marks() {
        List<String> ids = new ArrayList<>();
        for (NotifyOrderBean b : BaseApplication.getInstances().getDaoSession().getNotifyOrderBeanDao().queryBuilder()
                .where(NotifyOrderBeanDao.Properties.UserId.eq("1001")).list()) {
            ids.add(b.getOrderId());
        }
        return ids;
    }

    private View row(int i) {
        // A null convertView makes the adapter build a fresh row from its current data.
        return rows.getAdapter().getView(i, null, rows);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean dot(int i) {
        return row(i).findViewById(R.id.txt_unread).getVisibility() == View.VISIBLE;
    }

    private Intent tapRow(int i) {
        // The row index is also passed as the id; the returned intent is null when the tap starts
        // nothing.
        rows.performItemClick(null, i, i);
        return shadowOf(list).getNextStartedActivity();
    }

    private OrderDetailActivity openDetail(int i) {
        // parcelled makes the detail screen get a copy of the Order extra, not the object held by
        // the list.
        return start(OrderDetailActivity.class, parcelled(tapRow(i)));
    }

    private static View tab(OrderDetailActivity detail, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type; a fragment whose view is not yet
        // created gives null.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when the detail screen has no fragment of that type.
        throw new AssertionError("no " + type);
    }

    private static TextView action(Activity activity) {
        return ((TitleBarView) activity.findViewById(R.id.common_base_titlebarview)).getRightText();
    }

    /** 处理, then the picker entry at index (0 已接单, 1 已完成) and 确定: the deal screen's intent. */
    private static Intent deal(OrderDetailActivity detail, int index) {
        action(detail).performClick();
        // The picker's views are searched from the dialog's decor view because they have no ids
        // used here.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first ListView found in the dialog is taken as the picker; index and id are the
        // same.
        find(root, ListView.class, null).performItemClick(null, index, index);
        find(root, TextView.class, "确定").performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // With a text given, v is cast to TextView, so text is only passed for TextView types.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        // Depth-first: the first match in child order wins, and a null return means nothing in
        // this subtree matched.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps submit the way a user does: a tap within 800 ms of the last one counts as a double click. */
    private static void submit(OrderDealActivity deal) throws InterruptedException {
        // 900 ms is 100 ms past the 800 ms window, so consecutive submits in one test are each
        // handled.
        Thread.sleep(900);
        deal.findViewById(R.id.txt_deal_add_submit).performClick();
    }

    /** Picks one photo in the image selector the deal screen opens (its add tile). */
    private void pickPhoto(OrderDealActivity deal) throws Exception {
        RecyclerView grid = deal.findViewById(R.id.deal_add_recyclerview);
        // The add tile is the grid's last child, after any photos already picked.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.repair_add_recyclerview_icon).performClick();
        Intent selector = shadowOf(deal).getNextStartedActivity();
        // nanoTime keeps names apart when a test picks photos more than once.
        File photo = new File(deal.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(server.image("goods1"));
        }
        // Delivers the selector's result as RESULT_OK with the file path in a "result" string
        // list, as the deal screen reads it.
        shadowOf(deal).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Runs the main-looper work queued by the result so the picked photo is in place before
        // submit.
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's state, read with the app's own list request (page 1 holds ord1..ord5). */
    private static Order serverOrder(String orderId) throws Exception {
        // orderTime 0 asks for the first page, so only ord1 to ord5 can be found.
        String body = post("{\"msgType\":4401,\"userId\":\"1001\",\"orderTime\":0}");
        for (Order o : new Gson().fromJson(body, GetOrdersMsgRsp.class).orderList) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        // Null when the order is not on the first page.
        return null;
    }

    /** The intent as the started screen gets it: its extras cross over as a parcel, so objects are copies. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to 0 makes createFromParcel read from the start of the written data instead of
        // its end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A pull gesture on a refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    public static void pull(View layout, ListView list, float dy) {
        // Moves the list to the edge the gesture pulls from: the last row for a pull up, the first
        // row for a pull down.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        // 100 ms of main-looper time lets the new selection take effect before the touch starts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long t = SystemClock.uptimeMillis();
        // Down at y 200, then moves to half and full dy, 10 ms apart; with dy -400 y goes 200, 0,
        // -200 and the up stays at -200.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void listShowsUnreadDotAndOpeningClearsIt() throws Exception {
        signedIn();
        // The seed's order notice (4400) is stored as a mark for ord1 and counted on the home entry.
        assertEquals(Arrays.asList("ord1"), marks());
        // Captured before the tap so the drop of exactly one can be checked after.
        int sum = counts().sumNum;
        assertEquals("订单(1)", text(main.getWindow().getDecorView(), R.id.main_order));
        openList();
        assertEquals("阳光花园1栋403", text(row(0), R.id.txt_house));
        assertEquals("农夫山泉桶装水5L×2", text(row(0), R.id.txt_goods));
        assertEquals("尽快", text(row(0), R.id.txt_time));
        assertTrue(dot(0));
        assertFalse(dot(1));

        // ord1 is first on the page and is the only order with a mark, so row 0 has the dot and
        // row 1 does not.
        Intent detail = tapRow(0);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ord1", ((Order) detail.getSerializableExtra("order")).orderId);
        // The tap alone removes the mark and lowers both counters, before the detail screen is
        // started.
        assertTrue(marks().isEmpty());
        assertEquals(0, counts().unreadOrder);
        assertEquals(sum - 1, counts().sumNum);
        // Lets the main screen's title update run before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("订单", text(main.getWindow().getDecorView(), R.id.main_order));
        waitFor(() -> !dot(0));
    }

    @Test
    public void listPagesOnOrderTime() throws Exception {
        openList();
        View layout = list.findViewById(R.id.complaint_list_smartrefreshlayout);
        // A pull up loads the next page by orderTime, taking the list from 5 rows to 7.
        pull(layout, rows, -400);
        waitFor(() -> rows.getCount() == 7);
        assertEquals("阳光花园1栋1102", text(row(3), R.id.txt_house));
        assertEquals("阳光花园3栋0802", text(row(5), R.id.txt_house));
        assertEquals("阳光花园1栋0201", text(row(6), R.id.txt_house));
        // An empty page ends paging and keeps the rows; a pull down counts once that page is back.
        int[] shown = {0};
        // Counts adapter changes, so an empty page is seen as a change that leaves the count at 7.
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        });
        pull(layout, rows, -400);
        waitFor(() -> shown[0] == 1);
        assertEquals(7, rows.getCount());
        pull(layout, rows, 400);
        // A pull down reloads from the first page, dropping the extra rows back to 5.
        waitFor(() -> rows.getCount() == 5);
        assertEquals("阳光花园1栋403", text(row(0), R.id.txt_house));
        // A network error empties the list; loading more then starts from the first page.
        offline();
        pull(layout, rows, 400);
        waitFor(() -> rows.getCount() == 0);
        online();
        // Called directly because an empty list gives a pull-up nothing to scroll to; it loads
        // page one again.
        list.onLoadmore(null);
        waitFor(() -> rows.getCount() == 5);
    }

    @Test
    public void detailTabsShowTheOrder() throws Exception {
        openList();
        // Row 1 is ord2, not yet accepted, so the accept and finish fields are empty.
        OrderDetailActivity detail = openDetail(1);
        assertEquals("处理进度", ((TabLayout) detail.findViewById(R.id.complaint_detail_tabLayout)).getTabAt(1).getText());
        View head = tab(detail, OrderDetailFragment.class);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Formatted at run time with the JVM's default time zone, so the check does not depend on
        // where it runs.
        String delivery = f.format(new Date(1716170400000L)) + "-" + f.format(new Date(1716177600000L));
        assertEquals("阳光花园2栋1201", text(head, R.id.txt_house));
        assertEquals("刘洋", text(head, R.id.txt_create_name));
        assertEquals("13912340002", text(head, R.id.txt_create_photo));
        assertEquals(delivery, text(head, R.id.txt_create_time));
        assertEquals("", text(head, R.id.txt_accept_name));
        assertEquals("", text(head, R.id.txt_finish_time));
        assertEquals("大米10kg×1、食用油5L×1", text(head, R.id.txt_description));
        assertEquals(2, ((RecyclerView) head.findViewById(R.id.recyclerview)).getChildCount());
        View progress = tab(detail, OrderProgressFragment.class);
        // Only the first progress step has the GradientDrawable background; the middle step gets
        // it once the order is accepted.
        assertTrue(progress.findViewById(R.id.txt_progress_front).getBackground() instanceof GradientDrawable);
        assertFalse(progress.findViewById(R.id.txt_progress_middle).getBackground() instanceof GradientDrawable);
        assertEquals("13912340002", text(progress, R.id.txt_front_create_name));
        assertEquals(delivery, text(progress, R.id.txt_front_create_time));
        // For an order not yet finished, the title bar's right text offers 处理.
        assertEquals(View.VISIBLE, action(detail).getVisibility());
        assertEquals("处理", action(detail).getText().toString());
    }

    @Test
    public void tappedImagesOpenTheirOwnUrlsFullScreen() throws Exception {
        openList();
        // Goods images (ord2 has two) are served by action=g.
        OrderDetailActivity detail = openDetail(1);
        RecyclerView goods = tab(detail, OrderDetailFragment.class).findViewById(R.id.recyclerview);
        // Tapping the second goods image must pass both URLs and position 1, so the browser opens
        // at that image.
        goods.getChildAt(1).findViewById(R.id.repair_fragmentlist_listview_recyclerview_icon).performClick();
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(Arrays.asList(IMAGES + "?action=g&imageId=goods2", IMAGES + "?action=g&imageId=goods3"),
                browse.getSerializableExtra("pictureList"));
        assertEquals(1, browse.getIntExtra("position", -1));
        // Fetches the URL the app would load and compares it byte for byte with the server's
        // image.
        assertArrayEquals(server.image("goods3"), read(new URL(IMAGES + "?action=g&imageId=goods3").openStream()));

        // Completion photos (finished ord4) are served by action=r.
        detail = openDetail(3);
        // ord4 is finished, so the title bar hides its handling action.
        assertEquals(View.GONE, action(detail).getVisibility());
        // Completion photos are in a GridView, so performItemClick on it is what opens the
        // browser.
        GridView photos = tab(detail, OrderProgressFragment.class).findViewById(R.id.progress_after_recyclerview);
        assertEquals(1, photos.getCount());
        photos.performItemClick(null, 0, 0);
        browse = shadowOf(detail).getNextStartedActivity();
        String url = IMAGES + "?action=r&imageId=ordfin1&imagePath=order/ord4/ordfin1.jpg";
        assertEquals(Arrays.asList(url), browse.getSerializableExtra("pictureList"));
        assertArrayEquals(server.image("ordfin1"), read(new URL(url).openStream()));
        start(PictureBrowseActivity.class, browse);
    }

    @Test
    public void acceptingRedrawsBothTabs() throws Exception {
        openList();
        OrderDetailActivity detail = openDetail(0);
        OrderDealActivity deal = start(OrderDealActivity.class, deal(detail, 0));
        // Picker index 0 reaches the deal screen as options1.
        assertEquals(0, deal.getIntent().getIntExtra("options1", -1));
        // The photo grid is hidden when accepting, since only completion takes photos.
        assertEquals(View.INVISIBLE, deal.findViewById(R.id.deal_add_recyclerview).getVisibility());
        // Accepting needs no photo; a single submit finishes the deal screen.
        submit(deal);
        waitFor(deal::isFinishing);
        Order order = serverOrder("ord1");
        // Status 3 with the signed-in staff as procUserName shows the acceptance reached the
        // server.
        assertEquals(3, order.status);
        assertEquals("张伟", order.procUserName);
        // OrderListEvent: the list reloads and hands the new order to both tabs.
        View head = tab(detail, OrderDetailFragment.class);
        View progress = tab(detail, OrderProgressFragment.class);
        // Waits for the list reload to reach the detail tab; procTime is then read from the
        // server's order.
        waitFor(() -> "张伟".equals(text(head, R.id.txt_accept_name)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(order.procTime)),
                text(head, R.id.txt_accept_time));
        assertEquals("张伟", text(progress, R.id.txt_deal_create_name));
        assertTrue(progress.findViewById(R.id.txt_progress_middle).getBackground() instanceof GradientDrawable);
        assertEquals(View.VISIBLE, action(detail).getVisibility());
    }

    @Test
    public void completingWithAPhotoRedrawsAndHidesHandling() throws Exception {
        openList();
        OrderDetailActivity detail = openDetail(2);
        // Kept so the deal screen's result can be delivered back to the detail screen for this
        // same request.
        Intent toDeal = deal(detail, 1);
        OrderDealActivity deal = start(OrderDealActivity.class, toDeal);
        // One photo is picked before submit, which completion requires.
        pickPhoto(deal);
        submit(deal);
        waitFor(deal::isFinishing);
        Order order = serverOrder("ord3");
        assertEquals(4, order.status);
        assertEquals("张伟", order.closeUserName);
        assertEquals(1, order.accomplishImageIdList.size());
        // The stored completion image has content, so the upload carried the picked file.
        assertTrue(server.image(order.accomplishImageIdList.get(0)).length > 0);

        View head = tab(detail, OrderDetailFragment.class);
        GridView photos = tab(detail, OrderProgressFragment.class).findViewById(R.id.progress_after_recyclerview);
        waitFor(() -> "张伟".equals(text(head, R.id.txt_finish_name)) && photos.getCount() == 1);
        // Hands the deal screen's result code and data to the detail screen, which hides the
        // handling action only on receiving it.
        shadowOf(detail).receiveResult(toDeal, shadowOf(deal).getResultCode(), shadowOf(deal).getResultIntent());
        assertEquals(View.GONE, action(detail).getVisibility());
    }

    @Test
    public void completionNeedsAPhotoAndStatusesGoInOrder() throws Exception {
        openList();
        OrderDetailActivity detail = openDetail(0);
        OrderDealActivity deal = start(OrderDealActivity.class, deal(detail, 1));
        // No photo is picked yet, so submit is refused locally with a toast and no request.
        submit(deal);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        // Completing a new order (not yet accepted) is refused and nothing changes.
        pickPhoto(deal);
        // With a photo, the server refuses completing ord1 because it was never accepted.
        submit(deal);
        waitFor(() -> "请先接单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(deal.isFinishing());
        // ord1 stays at status 2, the same as before the refused request.
        assertEquals(2, serverOrder("ord1").status);
        // Accepting an order already accepted is refused.
        deal = start(OrderDealActivity.class, deal(openDetail(2), 0));
        // ord3 is already accepted, so a second acceptance is refused by the server.
        submit(deal);
        waitFor(() -> "订单已接单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(deal.isFinishing());
        // The earlier handler stays on the order after the refused acceptance.
        assertEquals("李娜", serverOrder("ord3").procUserName);
    }

    @Test
    public void openingClearsEveryMarkOfThatOrderOnly() throws Exception {
        signedIn();
        // Only orderId is set; two pushes add a second mark for ord1 and a first for ord3, raising
        // unreadOrder from 1 to 3.
        OrderNotifyMsg again = new OrderNotifyMsg();
        again.orderId = "ord1";
        OrderNotifyMsg other = new OrderNotifyMsg();
        other.orderId = "ord3";
        server.push("1001", again);
        server.push("1001", other);
        waitFor(() -> counts().unreadOrder == 3);
        int sum = counts().sumNum;
        openList();
        assertTrue(dot(0));
        assertTrue(dot(2));
        // An order with no mark changes no count.
        tapRow(1);
        // Row 1 is ord2, which has no mark, so the counter stays at 3.
        assertEquals(3, counts().unreadOrder);
        // Opening ord1 removes both of its marks at once, so unreadOrder goes from 3 to 1 and the
        // sum drops by 2.
        tapRow(0);
        assertEquals(Arrays.asList("ord3"), marks());
        assertEquals(1, counts().unreadOrder);
        assertEquals(sum - 2, counts().sumNum);
        // Row 0 loses its dot while ord3 in row 2 keeps its own.
        waitFor(() -> !dot(0) && dot(2));
    }
}
