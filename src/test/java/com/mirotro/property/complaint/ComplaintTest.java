/*
 * Robolectric tests for the complaint screens: the list and its unread markers, the detail
 * screen's comments, the deal screen and the progress stages. Each test signs in and opens the
 * list through helpers from RepairTest. It then calls views and fragment callbacks such as
 * onRefresh and onLoadmore directly and waits with waitFor for server replies. Server-side changes
 * arrive either as server.push notices or as post() messages sent the way another client would.
 * Expected values follow the seeded complaints, shown newest first from C1011 down to C1001 across
 * two pages.
 */
package com.mirotro.property.complaint;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.pmsweb.messages.ComplaintNotifyMsg;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.repair.RepairTest;
import com.yuyh.library.imgsel.ISListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.mirotro.property.repair.RepairTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaint jobs; what they share with repairs in form only (list paging, the deal limit) RepairTest covers. */
public class ComplaintTest extends AppTestSupport {

    /**
     * Reuses RepairTest's list opener with the complaint entry view and list activity class.
     */
    private static ComplaintListActivity openList(MainActivity main) throws Exception {
        return RepairTest.openList(main, R.id.main_complaint, ComplaintListActivity.class);
    }

    /** Row i of the list is C(1011 - i), newest first. */
    private static ComplaintDetailActivity open(ComplaintListActivity list, int position) {
        tap((ListView) list.findViewById(R.id.listView), position);
        // Tapping a row starts the detail screen; next() builds that screen from the started
        // intent.
        return next(list, ComplaintDetailActivity.class);
    }

    private static ListView comments(Activity detail) {
        return detail.findViewById(R.id.complaint_detail_listView);
    }

    /**
     * Returns the visibility of a row's unread marker, VISIBLE or GONE.
     */
    private static int badge(ListView rows, int position) {
        return row(rows, position).findViewById(R.id.complaint_listview_unread).getVisibility();
    }

    @Test
    public void listShowsTypeLabelsAndANoticeUntilTheComplaintIsOpened() throws Exception {
        MainActivity main = signedInMain();
        ComplaintListActivity list = openList(main);
        ListView rows = list.findViewById(R.id.listView);
        // Type labels of the first ten rows, in list order.
        String[] labels = {"服务态度", "服务态度", "其他", "安全管理", "环境卫生", "服务态度", "环境卫生", "停车管理", "安全管理", "环境卫生"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(rows, i), R.id.complaint_listview_type));
        }
        // A 4301 notice arrives while the list is open; pulling down marks its row.
        ComplaintNotifyMsg notice = new ComplaintNotifyMsg();
        notice.complaintId = "C1010";
        server.push("1001", notice);
        // The notice raises the complaint count to 2 and the total to 7 before the list itself has
        // reloaded.
        waitFor(() -> unread().unreadComplaint == 2);
        assertEquals(7, unread().sumNum);
        // Pulling down reloads the list, and the reloaded C1010 row at position 1 carries the
        // marker.
        list.onRefresh(null);
        waitFor(() -> badge(rows, 1) == View.VISIBLE);
        // The newest row, C1011, has no marker.
        assertEquals(View.GONE, badge(rows, 0));
        // Opening the marked row starts its detail with C1010 and clears the marker.
        tap(rows, 1);
        assertEquals("C1010", ((Complaint) shadowOf(list).getNextStartedActivity().getSerializableExtra("complaint")).complaintId);
        assertEquals(View.GONE, badge(rows, 1));
        assertEquals(1, unread().unreadComplaint);
        // Opening the row takes one off both counts: complaints go from 2 to 1 and the total from
        // 7 to 6.
        assertEquals(6, unread().sumNum);
        // Lets the main screen handle the posted unread event so that its complaint tab label
        // shows the count 1.
        ShadowLooper.idleMainLooper();
        assertEquals("投诉(1)", text(main.getWindow().getDecorView(), R.id.main_complaint));
    }

    @Test
    public void detailShowsHeaderPhotosAndCommentsWhichPageAddAndDelete() throws Exception {
        ComplaintDetailActivity detail = open(openList(signedInMain()), 0);
        ListView list = comments(detail);
        // Row 0 of the comment list is a header holding the description, type and photos.
        View head = row(list, 0);
        assertEquals("公共区域漏水无人处理", text(head, R.id.complaint_detail_description));
        assertEquals("服务态度", text(head, R.id.complaint_detail_type));
        RecyclerView photos = head.findViewById(R.id.complaint_detail_recyclerview);
        // The header's photo strip holds two images.
        assertEquals(2, photos.getAdapter().getItemCount());

        // The comments come under the reply's complaintList.
        waitFor(() -> list.getCount() == 11);
        // onLoadmore fetches the next page; the two remaining comments take the count from 11
        // (header plus ten) to 13.
        fragment(detail, ComplaintDetailFragment.class).onLoadmore(null);
        waitFor(() -> list.getCount() == 13);
        assertEquals("住户反馈第12条：请尽快处理，谢谢", text(row(list, 12), R.id.repair_detail_listview_comment));
        ((EditText) detail.findViewById(R.id.complaint_detail_input)).setText("已联系保洁");
        // Sending appends the new comment as row 13.
        detail.findViewById(R.id.complaint_detail_send).performClick();
        waitFor(() -> list.getCount() == 14);
        // A long press on row 13 asks for confirmation, and confirming deletes the sent comment
        // while the earlier comments stay as they were.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 13, 13);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_sure).performClick();
        waitFor(() -> list.getCount() == 13);
        assertEquals("住户反馈第12条：请尽快处理，谢谢", text(row(list, 12), R.id.repair_detail_listview_comment));
    }

    @Test
    public void commentsStayWholeAfterAnEarlySendANetErrorAndAnEmptyRefresh() throws Exception {
        ComplaintListActivity list = openList(signedInMain());
        ComplaintDetailActivity detail = open(list, 0);
        ListView rows = comments(detail);
        waitFor(() -> rows.getCount() == 11);
        // Sent before the second page is loaded: the two older comments come first, then the own one.
        ((EditText) detail.findViewById(R.id.complaint_detail_input)).setText("已联系保洁");
        detail.findViewById(R.id.complaint_detail_send).performClick();
        // 11 rows plus the 2 older comments plus the sent one make 14, with the sent comment last.
        waitFor(() -> rows.getCount() == 14);
        assertEquals("住户反馈第12条：请尽快处理，谢谢", text(row(rows, 12), R.id.repair_detail_listview_comment));
        assertEquals("已联系保洁", text(row(rows, 13), R.id.repair_detail_listview_comment));

        // A network error on load-more empties the list; the next load starts from the first page.
        ComplaintDetailFragment fragment = fragment(detail, ComplaintDetailFragment.class);
        offline();
        fragment.onLoadmore(null);
        // After the failed load only the header row remains.
        waitFor(() -> rows.getCount() == 1);
        online();
        fragment.onLoadmore(null);
        // Back online, loading starts again from the first page: the header plus ten comments.
        waitFor(() -> rows.getCount() == 11);

        // C1009's one comment is deleted on another device: pulling down empties the list.
        ComplaintDetailActivity other = open(list, 2);
        ListView otherRows = comments(other);
        // C1009 shows the header and its single comment.
        waitFor(() -> otherRows.getCount() == 2);
        // Message type 4208 deletes that comment, sent the way another client would.
        post("{\"msgType\":4208,\"userId\":\"1001\",\"commentId\":\"cc9\"}");
        fragment(other, ComplaintDetailFragment.class).onRefresh(null);
        // Refreshing drops the deleted comment, leaving only the header.
        waitFor(() -> otherRows.getCount() == 1);
    }

    @Test
    public void dealingAfterWithPickedPhotosFinishesTheComplaint() throws Exception {
        ComplaintListActivity list = openList(signedInMain());
        ListView rows = list.findViewById(R.id.listView);
        // Loading more brings in the second page, where C1001 sits at row 10.
        list.onLoadmore(null);
        waitFor(() -> rows.getCount() == 11);
        // C1001, on the second page.
        ComplaintDetailActivity detail = open(list, 10);
        deal(detail, 2);
        Intent dealIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        // deal() comes from RepairTest; the deal screen is built from the intent the detail screen
        // started for a result.
        ComplaintDealActivity dealScreen = start(ComplaintDealActivity.class, dealIntent);
        imageFile();
        imageFile();
        // Tapping the add slot at position 0 opens the image selector.
        tapRecycler((RecyclerView) dealScreen.findViewById(R.id.complaint_deal_add_recyclerview), 0, R.id.repair_add_recyclerview_icon);
        // The image selector lists the pictures on the device; pick both and confirm.
        Intent pickerIntent = shadowOf(dealScreen).getNextStartedActivity();
        ISListActivity picker = start(ISListActivity.class, pickerIntent);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the selector's root is the picture grid; items 1 and 2 are picked, and the
        // third child of child 0 confirms.
        tap((AdapterView<?>) root.getChildAt(1), 1);
        tap((AdapterView<?>) root.getChildAt(1), 2);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        ShadowActivity picked = shadowOf(picker);
        // The picker's result code and intent are passed to the deal screen as onActivityResult
        // would receive them.
        shadowOf(dealScreen).receiveResult(pickerIntent, picked.getResultCode(), picked.getResultIntent());
        // The adapter holds one add slot besides the photos, so the count minus one gives the two
        // picked.
        assertEquals(2, ((RecyclerView) dealScreen.findViewById(R.id.complaint_deal_add_recyclerview)).getAdapter().getItemCount() - 1);
        dealScreen.findViewById(R.id.complaint_deal_add_submit).performClick();
        waitFor(dealScreen::isFinishing);
        // The deal screen's result goes back to the detail screen, which then hides its right
        // title text.
        shadowOf(detail).receiveResult(dealIntent, shadowOf(dealScreen).getResultCode(), shadowOf(dealScreen).getResultIntent());
        assertEquals(View.GONE, detail.titleBarView.getRightText().getVisibility());

        // On the deal screen's ComplaintListEvent the list fetches that row's page and hands the complaint to both tabs.
        ImageView status = row(comments(detail), 0).findViewById(R.id.complaint_detail_status);
        // The header's status image changes to the finished mipmap.
        waitFor(() -> resId(status.getDrawable()) == R.mipmap.repair_finish);
        AdapterView<?> after = detail.findViewById(R.id.repair_fragmentlist_progress_after_recyclerview);
        // The after stage now lists three items.
        waitFor(() -> after.getAdapter().getCount() == 3);
        assertTrue(lit(detail, R.id.repair_fragmentlist_progress_after));
        // The list still has 11 rows, and row 10, C1001, shows the finished status.
        assertEquals(11, rows.getCount());
        assertEquals(R.mipmap.repair_finish, resId(((ImageView) row(rows, 10).findViewById(R.id.complaint_listview_status)).getDrawable()));
        // A finished complaint takes no more photos.
        tap(after, 2);
        // Tapping the after stage on a finished complaint shows a refusal toast.
        assertEquals("已处理的投诉单不能添加图片", ShadowToast.getTextOfLatestToast());
        Intent last = shadowOf(detail).peekNextStartedActivity();
        // That tap must not have started the image selector.
        assertFalse(last != null && ISListActivity.class.getName().equals(last.getComponent().getClassName()));
    }

    @Test
    public void progressTabShowsStagesAndAddsPhotosUpToSix() throws Exception {
        ComplaintListActivity list = openList(signedInMain());
        ComplaintDetailActivity detail = open(list, 0);
        // C1011 is at the middle stage, not yet at the after stage.
        assertTrue(lit(detail, R.id.repair_fragmentlist_progress_middle));
        assertFalse(lit(detail, R.id.repair_fragmentlist_progress_after));
        AdapterView<?> before = detail.findViewById(R.id.repair_fragmentlist_progress_front_recyclerview);
        // Two items: one photo plus the add slot.
        assertEquals(2, before.getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.repair_fragmentlist_progress_after_recyclerview)).getAdapter().getCount());

        tap(before, 1);
        // Six photos are allowed and one exists, so the picker asks for at most 5 more.
        assertEquals(5, answerPicker(detail, 5).maxNum);
        // Six photos fill the stage: no add slot is left.
        waitFor(() -> before.getAdapter().getCount() == 6);
        // After tapping the last of the six photos, RepairTest's browsedAfterTap checks the
        // result, and the count is still 6.
        browsedAfterTap(detail, before, 5);
        assertEquals(6, before.getAdapter().getCount());
    }
}
