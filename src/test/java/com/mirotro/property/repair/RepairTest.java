/*
 * Robolectric tests for the repair screens, driven from the signed-in main screen through the
 * list, the detail with its comment and progress tabs, and the dealing screen. They check the
 * views, the local message store and the server. The public static helpers act as a user would:
 * tap rows, bind recycler tiles, answer the image selector, pick a dealing stage. Other test
 * classes share these helpers, so changing one changes those tests too. Most helpers read the
 * intent the given screen started last, so each must be called right after the action that started
 * it. Server state is checked or changed by posting JSON messages directly.
 */
package com.mirotro.property.repair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Repair;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.other.PictureBrowseActivity;
import com.mirotro.property.utils.DateUtils;
import com.yuyh.library.imgsel.ISListActivity;
import com.yuyh.library.imgsel.config.ISListConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairTest extends AppTestSupport {

    /**
     * Written as the content of every file imageFile creates, so the selector and the upload have
     * a real file to read.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4IScHRwzEcQCxYxBBO0tjggAAAABJRU5ErkJggg==");

    // ---- helpers, shared with ComplaintTest: acting as the user does ----

    /** The launcher screen after signing in as 1001, once the seed's six pending notices are stored. */
    public static MainActivity signedInMain() throws Exception {
        // A null intent starts the main screen directly, not through the launch intent.
        MainActivity main = start(MainActivity.class, null);
        signInStaff();
        // Signing in is not enough. The wait ends only when this user's count row exists with one
        // unread order, so counts read afterwards already include the stored notices.
        waitFor(() -> unread() != null && unread().unreadOrder == 1);
        return main;
    }

    public static MessageNumBean unread() {
        // unique() returns null when no row exists yet, which signedInMain's wait allows for.
        return BaseApplication.getInstances().getDaoSession().getMessageNumBeanDao().queryBuilder()
                .where(MessageNumBeanDao.Properties.UserId.eq("1001")).unique();
    }

    /** Starts the screen that `from` started last, with the intent it used. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails before building the screen if a different activity was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Taps a main-screen entry and waits for its list's first page. */
    public static <T extends Activity> T openList(MainActivity main, int entry, Class<T> type) throws Exception {
        main.findViewById(entry).performClick();
        T list = next(main, type);
        ListView rows = list.findViewById(R.id.listView);
        // Ten rows is the first page of these lists.
        waitFor(() -> rows.getCount() == 10);
        return list;
    }

    public static View row(ListView list, int position) {
        // Builds the view afresh, so it reflects the adapter's current data for any position.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void tap(AdapterView<?> view, int position) {
        // A freshly built view is passed as the clicked view, so listeners that read it get a
        // bound one.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    public static void tapRecycler(RecyclerView view, int position, int childId) {
        RecyclerView.Adapter adapter = view.getAdapter();
        // Creates and binds its own holder instead of finding a laid-out child, then clicks
        // childId inside it, so the listener the adapter set while binding position is the one
        // exercised.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(childId).performClick();
    }

    public static int resId(android.graphics.drawable.Drawable drawable) {
        // Returns 0 for a missing drawable, so a comparison with a resource id fails instead of
        // throwing.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** Whether a progress stage label is highlighted. */
    public static boolean lit(Activity detail, int stage) {
        return resId(detail.findViewById(stage).getBackground()) == R.drawable.repaie_progress_tv_select_bg;
    }

    public static <T> T fragment(BaseHeadActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type and throws an AssertionError naming it
        // if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    /** Taps 处理 in the title bar and confirms the given stage in the picker. */
    public static void deal(BaseHeadActivity detail, int stage) {
        detail.titleBarView.getRightText().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's content root has the stage list as child 1 and a bar as child 0 whose third
        // child is clicked to confirm; the stage is tapped first.
        LinearLayout root = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        tap((ListView) root.getChildAt(1), stage);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /** A small image file in the public Pictures folder, where the image selector looks. */
    public static String imageFile() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder if it is missing; its result is ignored, since it is false when the
        // folder already exists.
        dir.mkdirs();
        // nanoTime in the name makes each call write a new file instead of overwriting an earlier
        // pick.
        File file = new File(dir, "p" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getAbsolutePath();
    }

    /** Answers the image selector `from` opened with n picked files, as the selector does; returns its config. */
    public static ISListConfig answerPicker(Activity from, int n) throws Exception {
        Intent picker = shadowOf(from).getNextStartedActivity();
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            paths.add(imageFile());
        }
        // Delivers RESULT_OK with n new paths under the result extra; the returned config's maxNum
        // shows how many photos the screen allowed at that moment.
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        return (ISListConfig) picker.getSerializableExtra("config");
    }

    /** Taps a progress photo until the photo browser opens on a server copy of it; returns that URL. */
    public static String browsedAfterTap(Activity detail, AdapterView<?> grid, int position) throws Exception {
        // A one-element array lets the lambda hand the URL out.
        String[] url = new String[1];
        waitFor(() -> {
            // Taps again on each try. Before the upload finishes the browser gets a non-server
            // path, and the loop ends once the URL at that position contains ImageApi.
            tap(grid, position);
            Intent browse = shadowOf(detail).getNextStartedActivity();
            assertEquals(PictureBrowseActivity.class.getName(), browse.getComponent().getClassName());
            url[0] = (String) ((ArrayList<?>) browse.getSerializableExtra("pictureList")).get(position);
            return url[0].contains("ImageApi");
        });
        return url[0];
    }

    // ---- repair helpers ----

    private static RepairListActivity openList(MainActivity main) throws Exception {
        return openList(main, R.id.main_repair, RepairListActivity.class);
    }

    /** Taps a row of the list (newest first: row 0 is R1012, row i is R(1012 - i)) and opens its detail. */
    private static RepairDetailActivity open(RepairListActivity list, int position) {
        tap((ListView) list.findViewById(R.id.listView), position);
        return next(list, RepairDetailActivity.class);
    }

    private static ListView comments(Activity detail) {
        return detail.findViewById(R.id.repair_detail_listView);
    }

    private static String comment(Activity detail, int i) {
        // i + 1 skips the header at position 0.
        return text(row(comments(detail), i + 1), R.id.repair_detail_listview_comment);
    }

    private static RecyclerView dealTiles(Activity deal) {
        return deal.findViewById(R.id.repair_deal_add_recyclerview);
    }

    // ---- jobs ----

    @Test
    public void listFromMainPagesAndOpeningAnUnreadRepairClearsItsMark() throws Exception {
        MainActivity main = signedInMain();
        // Read before opening, so the drop by one can be checked afterwards.
        int sum = unread().sumNum;
        // The entry label carries the unread count while it is above zero.
        assertEquals("报修(1)", text(main.getWindow().getDecorView(), R.id.main_repair));
        RepairListActivity list = openList(main);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals("阳光花园2栋1单元502", text(row(rows, 0), R.id.repair_list_listview_house));
        assertEquals("家电家具", text(row(rows, 0), R.id.repair_list_listview_type));
        // Called directly; the second page adds two rows, twelve in all.
        list.onLoadmore(null);
        waitFor(() -> rows.getCount() == 12);
        // The seed's 4300 notice, pulled after sign-in, is for R1001: the oldest, at the end of page two.
        assertEquals("尽快", text(row(rows, 11), R.id.repair_list_listview_time));
        assertEquals(View.VISIBLE, row(rows, 11).findViewById(R.id.repair_list_listview_unread).getVisibility());
        assertEquals(View.GONE, row(rows, 10).findViewById(R.id.repair_list_listview_unread).getVisibility());

        tap(rows, 11);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(RepairDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("R1001", ((Repair) opened.getSerializableExtra("repair")).repairId);
        assertEquals(View.GONE, row(rows, 11).findViewById(R.id.repair_list_listview_unread).getVisibility());
        // Opening R1001 clears the unread repair count, takes one from the total and empties the
        // stored repair notices.
        assertEquals(0, unread().unreadRepair);
        assertEquals(sum - 1, unread().sumNum);
        assertTrue(BaseApplication.getInstances().getDaoSession().getNotifyRepairBeanDao().loadAll().isEmpty());
        // Runs pending main-looper work before the main screen's label is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("报修", text(main.getWindow().getDecorView(), R.id.main_repair));

        list.onRefresh(null);
        // A refresh keeps only the first page.
        waitFor(() -> rows.getCount() == 10);
    }

    @Test
    public void detailHeaderShowsReporterPhotosThatOpenFullScreen() throws Exception {
        RepairDetailActivity detail = open(openList(signedInMain()), 2);
        // Position 0 of the comment list is the header with the repair's details.
        View head = row(comments(detail), 0);
        assertEquals("金桂园8栋3单元302", text(head, R.id.repair_fragmentlist_detail_house));
        assertEquals("公共设施", text(head, R.id.repair_fragmentlist_detail_type));
        // Shown as start-end, each time formatted by DateUtils with a null pattern.
        assertEquals(DateUtils.getTimeToDate(1717513200000L, null) + "-" + DateUtils.getTimeToDate(1717520400000L, null),
                text(head, R.id.repair_fragmentlist_detail_time));
        assertEquals(R.mipmap.repair_accept, resId(((ImageView) head.findViewById(R.id.repair_fragmentlist_detail_status)).getDrawable()));
        RecyclerView photos = head.findViewById(R.id.repair_fragmentlist_detail_recyclerview);
        assertEquals(2, photos.getAdapter().getItemCount());

        tapRecycler(photos, 1, R.id.repair_fragmentlist_listview_recyclerview_icon);
        Intent browse = shadowOf(detail).getNextStartedActivity();
        ArrayList<?> urls = (ArrayList<?>) browse.getSerializableExtra("pictureList");
        assertEquals(2, urls.size());
        // The URL the browser gets serves the same bytes the server holds for that photo.
        assertArrayEquals(server.image("rc-photo5"), read(new URL((String) urls.get(1)).openStream()));
        ViewPager pager = start(PictureBrowseActivity.class, browse).findViewById(R.id.picture_browse_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The browser opens on the tapped photo, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void commentsPageAndOwnOnesAreAddedAndDeletedByLongPress() throws Exception {
        RepairDetailActivity detail = open(openList(signedInMain()), 0);
        ListView list = comments(detail);
        // Eleven items are the header and a first page of ten comments; loading more adds two.
        waitFor(() -> list.getCount() == 11);
        fragment(detail, RepairDetailFragment.class).onLoadmore(null);
        waitFor(() -> list.getCount() == 13);
        assertEquals("住户反馈第12条：请尽快处理，谢谢", comment(detail, 11));

        detail.findViewById(R.id.repair_detail_send).performClick();
        assertEquals("请输入您的评论", ShadowToast.getTextOfLatestToast());
        EditText input = detail.findViewById(R.id.repair_detail_input);
        input.setText(" 已修好 ");
        detail.findViewById(R.id.repair_detail_send).performClick();
        // The input is cleared at once, and the stored comment has the surrounding spaces trimmed.
        assertEquals("", input.getText().toString());
        waitFor(() -> list.getCount() == 14);
        assertEquals("已修好", comment(detail, 12));
        // Position 13 is the own new comment: index 12 plus the header.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 13, 13);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_sure).performClick();
        waitFor(() -> list.getCount() == 13);
        // The server's comment list for R1012 no longer holds the deleted comment.
        assertFalse(post("{\"msgType\":4155,\"repairId\":\"R1012\",\"commentTime\":1717484400000}").contains("已修好"));
    }

    @Test
    public void dealingAtAStageWithPhotosUpdatesTheRepairEverywhere() throws Exception {
        RepairListActivity list = openList(signedInMain());
        ListView rows = list.findViewById(R.id.listView);
        list.onLoadmore(null);
        waitFor(() -> rows.getCount() == 12);
        // R1001, on the second page.
        RepairDetailActivity detail = open(list, 11);
        deal(detail, 1);
        RepairDealActivity dealScreen = next(detail, RepairDealActivity.class);
        tapRecycler(dealTiles(dealScreen), 0, R.id.repair_add_recyclerview_icon);
        // The selector is offered six slots for this stage.
        assertEquals(6, answerPicker(dealScreen, 2).maxNum);
        // A tile bound as the add slot and reused for a photo after a delete opens nothing.
        RecyclerView tiles = dealTiles(dealScreen);
        RecyclerView.ViewHolder reused = tiles.getAdapter().createViewHolder(tiles, 0);
        // Trace, from the counts asserted below: after two picks the tiles are photo, photo, add,
        // so reused is bound as the add slot at position 2. Photo 1 is then deleted and reused is
        // rebound to photo 0, so a tap on it must start nothing.
        tiles.getAdapter().bindViewHolder(reused, 2);
        tapRecycler(tiles, 1, R.id.repair_add_recyclerview_delete);
        tiles.getAdapter().bindViewHolder(reused, 0);
        // Clears earlier starts so the null check sees only what this tap starts.
        shadowOf(dealScreen).clearNextStartedActivities();
        reused.itemView.findViewById(R.id.repair_add_recyclerview_icon).performClick();
        assertNull(shadowOf(dealScreen).getNextStartedActivity());
        // After the delete, position 1 is the add slot; one more pick makes three tiles.
        tapRecycler(tiles, 1, R.id.repair_add_recyclerview_icon);
        answerPicker(dealScreen, 1);
        assertEquals(3, dealTiles(dealScreen).getAdapter().getItemCount());
        dealScreen.findViewById(R.id.repair_deal_add_submit).performClick();
        // Submitting closes the dealing screen once it is done.
        waitFor(dealScreen::isFinishing);

        // On RepairListEvent the list fetches that row's page and hands the fresh repair to both tabs.
        View head = row(comments(detail), 0);
        ImageView status = head.findViewById(R.id.repair_fragmentlist_detail_status);
        // The status icon changing to dealing shows the refreshed repair reached the header.
        waitFor(() -> resId(status.getDrawable()) == R.mipmap.repair_dealing);
        assertEquals("张伟", text(head, R.id.txt_accept_name));
        assertTrue(lit(detail, R.id.repair_fragmentlist_progress_middle));
        AdapterView<?> during = detail.findViewById(R.id.repair_fragmentlist_progress_deal_recyclerview);
        assertEquals(3, during.getAdapter().getCount());
        // The 处理 action stays offered while the repair is being dealt with.
        assertEquals(View.VISIBLE, detail.titleBarView.getRightText().getVisibility());
        // The row is replaced in place; both pages stay.
        assertEquals(12, rows.getCount());
        assertEquals(R.mipmap.repair_dealing, resId(((ImageView) row(rows, 11).findViewById(R.id.repair_list_listview_status)).getDrawable()));
    }

    @Test
    public void progressTabShowsStagesAndItsPlusUploadsPhotos() throws Exception {
        RepairListActivity list = openList(signedInMain());
        RepairDetailActivity detail = open(list, 1);
        // R1011's first stage is lit and its last is not.
        assertTrue(lit(detail, R.id.repair_fragmentlist_progress_front));
        assertFalse(lit(detail, R.id.repair_fragmentlist_progress_after));
        AdapterView<?> before = detail.findViewById(R.id.repair_fragmentlist_progress_front_recyclerview);
        AdapterView<?> after = detail.findViewById(R.id.repair_fragmentlist_progress_after_recyclerview);
        assertEquals(2, before.getAdapter().getCount());
        // The after grid's single item is the plus tile that the tap below opens.
        assertEquals(1, after.getAdapter().getCount());

        tap(after, 0);
        // Six slots: this stage had no photos yet.
        assertEquals(6, answerPicker(detail, 1).maxNum);
        // The picked photo shows at once; once uploaded, the refreshed repair shows it from the server.
        String url = browsedAfterTap(detail, after, 0);
        assertEquals(2, after.getAdapter().getCount());
        // The served copy is not empty.
        assertTrue(read(new URL(url).openStream()).length > 0);
    }

    // ---- rules ----

    @Test
    public void commentPagingFollowsTheLastCommentAndOnlyOwnCommentsDelete() throws Exception {
        RepairDetailActivity detail = open(openList(signedInMain()), 2);
        ListView list = comments(detail);
        ((EditText) detail.findViewById(R.id.repair_detail_input)).setText("mine");
        detail.findViewById(R.id.repair_detail_send).performClick();
        // The header, the existing comments and the sent one make four items.
        waitFor(() -> list.getCount() == 4);
        // Another user comments later; loading more brings only that one, not the own one again.
        post("{\"msgType\":4157,\"userId\":\"1002\",\"comment\":{\"repairId\":\"R1010\",\"userId\":\"1002\",\"content\":\"theirs\",\"commentTime\":"
                + (System.currentTimeMillis() + 1000) + "}}");
        fragment(detail, RepairDetailFragment.class).onLoadmore(null);
        waitFor(() -> list.getCount() == 5);
        assertEquals("theirs", comment(detail, 3));

        // Long-pressing another's comment offers nothing; the server also refuses to delete it.
        Dialog before = ShadowDialog.getLatestDialog();
        // Position 4 is the other user's comment.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(post("{\"msgType\":4159,\"userId\":\"1002\",\"commentId\":\"rc10\"}").contains("\"status\":0"));
        // Position 1 does get a dialog, so the earlier silence came from ownership, not from the
        // listener.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void commentsStayWholeAfterAnEarlySendANetErrorAndAnEmptyRefresh() throws Exception {
        RepairListActivity list = openList(signedInMain());
        RepairDetailActivity detail = open(list, 0);
        ListView comments = comments(detail);
        waitFor(() -> comments.getCount() == 11);
        // Sent before the second page is loaded: the two older comments come first, then the own one.
        ((EditText) detail.findViewById(R.id.repair_detail_input)).setText("已派人");
        detail.findViewById(R.id.repair_detail_send).performClick();
        // Fourteen items: the header, all twelve comments and the own one, so the send also
        // brought the page the list had not loaded yet.
        waitFor(() -> comments.getCount() == 14);
        assertEquals("住户反馈第12条：请尽快处理，谢谢", comment(detail, 11));
        assertEquals("已派人", comment(detail, 12));

        // A network error on load-more empties the list; the next load starts from the first page.
        RepairDetailFragment fragment = fragment(detail, RepairDetailFragment.class);
        offline();
        fragment.onLoadmore(null);
        // Only the header remains after the failed load.
        waitFor(() -> comments.getCount() == 1);
        online();
        fragment.onLoadmore(null);
        // The next load brings the first page of ten again.
        waitFor(() -> comments.getCount() == 11);

        // R1009's one comment is deleted on another device: pulling down empties the list.
        RepairDetailActivity other = open(list, 3);
        ListView otherComments = comments(other);
        waitFor(() -> otherComments.getCount() == 2);
        post("{\"msgType\":4159,\"userId\":\"1001\",\"commentId\":\"rc9\"}");
        fragment(other, RepairDetailFragment.class).onRefresh(null);
        // Only the header remains.
        waitFor(() -> otherComments.getCount() == 1);
    }

    @Test
    public void aStageTakesAtMostSixPhotos() throws Exception {
        RepairListActivity list = openList(signedInMain());
        RepairDetailActivity detail = open(list, 1);
        deal(detail, 1);
        RepairDealActivity dealScreen = next(detail, RepairDealActivity.class);
        tapRecycler(dealTiles(dealScreen), 0, R.id.repair_add_recyclerview_icon);
        // R1011 has one 处理中 photo already.
        assertEquals(5, answerPicker(dealScreen, 5).maxNum);
        // Five tiles and a maxNum of five: the pick filled the stage, so no add tile is shown.
        assertEquals(5, dealTiles(dealScreen).getAdapter().getItemCount());
        dealScreen.findViewById(R.id.repair_deal_add_submit).performClick();
        waitFor(dealScreen::isFinishing);
        AdapterView<?> during = detail.findViewById(R.id.repair_fragmentlist_progress_deal_recyclerview);
        // One existing photo plus five new ones make six.
        waitFor(() -> during.getAdapter().getCount() == 6);
        // The sixth photo, at position 5, also ends up as a server URL.
        browsedAfterTap(detail, during, 5);
    }

    @Test
    public void aFinishedRepairOffersNoDealingAndNoMorePhotos() throws Exception {
        RepairDetailActivity detail = open(openList(signedInMain()), 3);
        // Row 3, R1009, is finished, so the 处理 action is hidden.
        assertEquals(View.GONE, detail.titleBarView.getRightText().getVisibility());
        AdapterView<?> after = detail.findViewById(R.id.repair_fragmentlist_progress_after_recyclerview);
        tap(after, 1);
        assertEquals("已处理的报修单不能添加图片", ShadowToast.getTextOfLatestToast());
        Intent last = shadowOf(detail).peekNextStartedActivity();
        // Passes when either nothing was started or the started screen is not the image selector.
        assertFalse(last != null && ISListActivity.class.getName().equals(last.getComponent().getClassName()));
    }
}
