/*
 * Robolectric tests that drive the release-strip screens as a user would: sign in from the
 * launcher, open the list from the main screen, search, page, open a detail and act on it. Each
 * test checks both the screens and the server's copy of the data. Every test calls openList before
 * any helper, since it sets the list and rows fields the helpers read. row stores the intent it
 * captures in opened, which openDetail and close reuse, so close must follow the openDetail for
 * the same detail. Server state is read or changed by posting JSON messages and parsing the
 * replies with Gson, which also stands in for edits made on another device.
 */
package com.mirotro.property.release;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirotro.pmsweb.data.Outpass;
import com.mirotro.pmsweb.data.OutpassComment;
import com.mirotro.pmsweb.messages.GetOutpassCommentsMsgRsp;
import com.mirotro.pmsweb.messages.QueryOutpassMsgRsp;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.order.OrderTest;
import com.mirotro.property.view.NoDataView;
import com.mirotro.property.view.TitleBarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseStripTest extends AppTestSupport {

    /**
     * Set by openList; every non-static helper reads it.
     */
    private ReleaseStripActivity list;
    /**
     * The list's ListView; its adapter count is the number of strip rows and is the condition in
     * most waits.
     */
    private ListView rows;
    /**
     * Intent the list last started, captured by row; close hands the detail's result back against
     * it, so it must be the intent that started that detail.
     */
    private Intent opened;

    /** From the app's start: sign in as 1001 (张伟), then the 放行条 entry and its first page. */
    private void openList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app is entered through the package's launch intent, as the launcher would enter it.
        MainActivity main = start(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        signInStaff();
        // Sign-in completes asynchronously; the stored user name changing is the sign that it has
        // finished before the entry is tapped.
        waitFor(() -> "张伟".equals(UserInfoBean.getInstance().getUserName()));
        main.findViewById(R.id.main_release).performClick();
        // The list is started with the intent MainActivity just fired, so it gets exactly the
        // extras the app passes.
        list = start(ReleaseStripActivity.class, shadowOf(main).getNextStartedActivity());
        rows = list.findViewById(R.id.release_listview);
        // The first page holds five rows; later counts such as 2 after a search or 7 after loading
        // more are measured against this.
        waitFor(() -> rows.getAdapter() != null && rows.getCount() == 5);
    }

    private String house(int i) {
        // Builds row i's view afresh from the adapter instead of reading a laid-out child, so it
        // works for any position.
        return text(rows.getAdapter().getView(i, null, rows), R.id.release_listview_house);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void search(String input) {
        ((EditText) list.findViewById(R.id.release_search_input)).setText(input);
        // Validation and the request both happen on this tap, not on typing.
        list.findViewById(R.id.release_search).performClick();
    }

    private Outpass row(int i) {
        // The click passes a null view; the Outpass the list put in the started intent's outpass
        // extra is returned so tests can inspect that row's current data.
        rows.performItemClick(null, i, i);
        opened = shadowOf(list).getNextStartedActivity();
        return (Outpass) opened.getSerializableExtra("outpass");
    }

    /**
     * Also sets opened through row, which close needs afterwards.
     */
    private ReleaseStripDetailActivity openDetail(int i) {
        row(i);
        return start(ReleaseStripDetailActivity.class, OrderTest.parcelled(opened));
    }

    /** Hands the detail's result back to the list, as Android does when the detail closes. */
    private void close(ReleaseStripDetailActivity detail) {
        // The result code and intent are whatever the detail set before this call.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static TextView action(ReleaseStripDetailActivity detail) {
        // The title bar's right text is the status action: 审核, then 放行, then empty or hidden, as
        // the tests below assert.
        return ((TitleBarView) detail.findViewById(R.id.common_base_titlebarview)).getRightText();
    }

    private static Outpass serverOutpass(String id) throws Exception {
        // Reads the server's list directly, without the app, so tests can confirm an action
        // reached the server.
        String body = post("{\"msgType\":4250,\"userId\":\"1001\",\"createTime\":0}");
        for (Outpass o : new Gson().fromJson(body, QueryOutpassMsgRsp.class).outpassList) {
            if (o.outpassId.equals(id)) {
                return o;
            }
        }
        // Null when no outpass on the server has that id.
        return null;
    }

    private static List<String> serverComments() throws Exception {
        // Collects each comment's content for op1 as the server holds it; callers only use the
        // size.
        String body = post("{\"msgType\":4256,\"userId\":\"1001\",\"outpassId\":\"op1\",\"commentTime\":0}");
        List<String> ids = new ArrayList<>();
        for (OutpassComment c : new Gson().fromJson(body, GetOutpassCommentsMsgRsp.class).commentList) {
            ids.add(c.content);
        }
        return ids;
    }

    /** Comment i below the detail's header, as "userName:content". */
    private static String comment(ListView comments, int i) {
        // Adapter position 0 is the header, so comment i sits at i + 1.
        View v = comments.getAdapter().getView(i + 1, null, comments);
        return text(v, R.id.repair_detail_listview_name) + ":" + text(v, R.id.repair_detail_listview_comment);
    }

    private static void longPress(ListView comments, int i) {
        // Calls the listener directly with the same header offset and a null view.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, i + 1, i + 1);
    }

    @Test
    public void searchByMobileOrHouseCodeAndClear() throws Exception {
        openList();
        assertEquals("阳光花园1栋403", house(0));
        assertEquals("尽快", text(rows.getAdapter().getView(0, null, rows), R.id.release_listview_time));
        // A mobile number matches two strips; the house that was row 0 of the full list is row 1
        // here.
        search("13912340001");
        waitFor(() -> rows.getCount() == 2);
        assertEquals("阳光花园1栋403", house(1));
        // The X restores the unfiltered rows at once, without asking the server.
        list.findViewById(R.id.release_delete).performClick();
        assertEquals(5, rows.getCount());
        assertEquals("", ((EditText) list.findViewById(R.id.release_search_input)).getText().toString());
        // A six-digit code searches by house and matches one strip.
        search("030502");
        waitFor(() -> rows.getCount() == 1);
        assertEquals("阳光花园3栋0502", house(0));
        // No strip has this number: the no-data cover shows until the X brings the rows back.
        search("13700000000");
        // The method reference lets the wait recheck the content layout on each try.
        waitFor(this::noDataShown);
        assertEquals(0, rows.getCount());
        list.findViewById(R.id.release_delete).performClick();
        assertFalse(noDataShown());
        assertEquals(5, rows.getCount());
    }

    private boolean noDataShown() {
        ViewGroup content = list.findViewById(R.id.release_content_layout);
        // The no-data cover is detected only as the last child of the content layout.
        return content.getChildAt(content.getChildCount() - 1) instanceof NoDataView;
    }

    @Test
    public void searchRefusesOtherInput() throws Exception {
        openList();
        // A blank query is refused with a toast before any request.
        search(" ");
        assertEquals("请输入查询内容!", ShadowToast.getTextOfLatestToast());
        search("12345678901");
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        // Only the start of the toast is checked, so text appended after it does not matter.
        search("10403");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入正确的房间号码!"));
        // None of the refused searches changed the five rows.
        assertEquals(5, rows.getCount());
    }

    @Test
    public void listPagesAndSearchAfterLoadMoreStartsFresh() throws Exception {
        openList();
        View layout = list.findViewById(R.id.release_smartrefreshlayout);
        // A pull of -400 loads more and +400 refreshes, as the counts that follow show.
        OrderTest.pull(layout, rows, -400);
        waitFor(() -> rows.getCount() == 7);
        assertEquals("阳光花园3栋0802", house(6));
        // op7 is on the second page: the search must not send the paging cursor nor keep old rows.
        search("13912340006");
        waitFor(() -> rows.getCount() == 1);
        assertEquals("阳光花园3栋0802", house(0));
        list.findViewById(R.id.release_delete).performClick();
        // Clearing brings back both loaded pages, seven rows, not only the first.
        assertEquals(7, rows.getCount());
        OrderTest.pull(layout, rows, 400);
        waitFor(() -> rows.getCount() == 5);
        // A network error empties the list; loading more then starts from the first page.
        offline();
        OrderTest.pull(layout, rows, 400);
        waitFor(() -> rows.getCount() == 0);
        online();
        // Called directly with a null layout; after the error it yields the first page's five
        // rows, not rows six onward.
        list.onLoadmore(null);
        waitFor(() -> rows.getCount() == 5);
    }

    @Test
    public void detailShowsHeaderAndTheActionOfItsStatus() throws Exception {
        openList();
        ReleaseStripDetailActivity detail = openDetail(1);
        View d = detail.getWindow().getDecorView();
        assertEquals("阳光花园2栋1201", text(d, R.id.release_detail_house));
        assertEquals("刘洋", text(d, R.id.release_detail_user));
        // The strip in row 1 has not been audited, so the audit field is empty.
        assertEquals("", text(d, R.id.release_detail_audit));
        assertEquals("旧沙发一套", text(d, R.id.release_detail_material));
        // The expected text is formatted here in the JVM's default zone rather than written out,
        // so the check holds in any time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1716170400000L)),
                text(d, R.id.release_detail_time));
        assertEquals("更换家具", text(d, R.id.release_detail_reason));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.release_detail_recyclerview)).getAdapter().getItemCount());
        assertEquals("审核", action(detail).getText().toString());
        // Each openDetail starts a fresh detail from a new click on the same list.
        assertEquals("放行", action(openDetail(2)).getText().toString());
        assertEquals("", action(openDetail(3)).getText().toString());
    }

    @Test
    public void auditUpdatesDetailAndRow() throws Exception {
        openList();
        ReleaseStripDetailActivity detail = openDetail(0);
        action(detail).performClick();
        // The label turning to 放行 marks that the audit reply has been applied.
        waitFor(() -> "放行".equals(action(detail).getText().toString()));
        assertEquals("张伟", text(detail.getWindow().getDecorView(), R.id.release_detail_audit));
        assertEquals(1, serverOutpass("op1").status);
        assertEquals("张伟", serverOutpass("op1").auditUserName);
        close(detail);
        // Clicking row 0 again after close shows that the list updated its Outpass from the
        // detail's result.
        Outpass again = row(0);
        assertEquals(1, again.status);
        assertEquals("张伟", again.auditUserName);
    }

    @Test
    public void releaseUpdatesDetailAndRow() throws Exception {
        openList();
        ReleaseStripDetailActivity detail = openDetail(2);
        action(detail).performClick();
        // Once released, the action is hidden rather than relabelled.
        waitFor(() -> action(detail).getVisibility() == View.GONE);
        assertEquals("张伟", text(detail.findViewById(android.R.id.content), R.id.release_detail_check));
        assertEquals(2, serverOutpass("op3").status);
        assertEquals("张伟", serverOutpass("op3").checkUserName);
        close(detail);
        Outpass again = row(2);
        assertEquals(2, again.status);
        assertEquals("张伟", again.checkUserName);
    }

    @Test
    public void staleAuditIsRefused() throws Exception {
        openList();
        // op2 is audited on another device while this one still shows it as new.
        ReleaseStripDetailActivity stale = openDetail(1);
        // Posted as user 1002, so the server records the other user's audit while this detail
        // still shows the strip as new.
        post("{\"msgType\":4252,\"userId\":\"1002\",\"outpassId\":\"op2\"}");
        action(stale).performClick();
        waitFor(() -> "放行条已审核".equals(ShadowToast.getTextOfLatestToast()));
        // The refused audit leaves the label as it was.
        assertEquals("审核", action(stale).getText().toString());
        assertEquals("李娜", serverOutpass("op2").auditUserName);
    }

    @Test
    public void commentsReadAddAndDeleteOwn() throws Exception {
        openList();
        ReleaseStripDetailActivity detail = openDetail(0);
        ListView comments = detail.findViewById(R.id.release_detail_listView);
        // Three items: the header and two comments.
        waitFor(() -> comments.getCount() == 3);
        assertEquals("张伟:请业主到前台登记身份证。", comment(comments, 0));
        assertEquals("李娜:已联系业主，下午过来。", comment(comments, 1));
        ((EditText) detail.findViewById(R.id.release_detail_input)).setText("已核对身份证");
        detail.findViewById(R.id.release_detail_send).performClick();
        waitFor(() -> comments.getCount() == 4);
        assertEquals("张伟:已核对身份证", comment(comments, 2));
        // The server then holds three comments for op1: the two shown plus the sent one.
        assertEquals(3, serverComments().size());
        // Index 2 is the user's own new comment, so the long press offers the delete dialog.
        longPress(comments, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        dialog.findViewById(R.id.custom_dialog_sure).performClick();
        waitFor(() -> comments.getCount() == 3);
        assertEquals(2, serverComments().size());

        // op4's one comment is deleted on another device: pulling down empties the list.
        ReleaseStripDetailActivity other = openDetail(3);
        ListView otherComments = other.findViewById(R.id.release_detail_listView);
        waitFor(() -> otherComments.getCount() == 2);
        post("{\"msgType\":4260,\"userId\":\"1001\",\"commentId\":\"oc4\"}");
        OrderTest.pull(other.findViewById(R.id.release_detail_smartrefreshlayout), otherComments, 400);
        // Only the header remains.
        waitFor(() -> otherComments.getCount() == 1);
    }

    @Test
    public void commentsPageAndOnlyOwnOffersDelete() throws Exception {
        for (int i = 1; i <= 9; i++) {
            // Another staff member comments on op1 from their own device.
            post("{\"msgType\":4258,\"userId\":\"1002\",\"comment\":{\"commentId\":\"\",\"outpassId\":\"op1\","
                    + "\"userId\":\"1002\",\"userName\":\"李娜\",\"content\":\"备注" + i + "\",\"commentTime\":" + (1716169000000L + i) + "}}");
        }
        openList();
        ReleaseStripDetailActivity detail = openDetail(0);
        ListView comments = detail.findViewById(R.id.release_detail_listView);
        // Eleven items are the header and a first page of ten comments; loading more adds the
        // eleventh, 备注9, the latest posted.
        waitFor(() -> comments.getCount() == 11);
        OrderTest.pull(detail.findViewById(R.id.release_detail_smartrefreshlayout), comments, -400);
        waitFor(() -> comments.getCount() == 12);
        assertEquals("李娜:备注9", comment(comments, 10));
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(comments, 1);
        // Comment 1 belongs to another user, so no new dialog appears.
        assertSame(before, ShadowDialog.getLatestDialog());
        detail.findViewById(R.id.release_detail_send).performClick();
        // The empty input is refused with a toast before any request.
        assertEquals("请输入您的评论", ShadowToast.getTextOfLatestToast());
    }
}
