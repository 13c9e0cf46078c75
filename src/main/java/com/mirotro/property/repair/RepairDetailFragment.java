/*
 * Shows one repair request as the header of a list: house, status icon, requester and handler,
 * times, type, description and a three-column image grid, with a paged, pull-to-refresh comment
 * list under it and an input for posting. setContentView registers with EventBus, builds the
 * views, reads the Repair from the arguments, fills the header and loads the first comment page.
 * That order matters because initData writes into the views and the comment request reads
 * repair.repairId. Loading, posting, deleting and network-error handling all share the comment
 * list, its adapter and the commentTime cursor. A RepairDetailEvent can later swap in a new
 * Repair, which redraws the header but not the comments.
 */
package com.mirotro.property.repair;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.Repair;
import com.mirotro.pmsweb.data.RepairComment;
import com.mirotro.pmsweb.messages.AddRepairCommentMsg;
import com.mirotro.pmsweb.messages.AddRepairCommentMsgRsp;
import com.mirotro.pmsweb.messages.DeleteRepairCommentMsg;
import com.mirotro.pmsweb.messages.DeleteRepairCommentMsgRsp;
import com.mirotro.pmsweb.messages.GetRepairCommentsMsg;
import com.mirotro.pmsweb.messages.GetRepairCommentsMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.eventbus.RepairDetailEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.repair.adapter.RepairCommentAdapter;
import com.mirotro.property.repair.adapter.RepairListImageAdapter;
import com.mirotro.property.utils.AppKeyBoardMgr;
import com.mirotro.property.utils.DateUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;
import com.mirotro.property.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairDetailFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvHouse, txt_repair_name, txt_accept_name;
    private ImageView ivStatus;
    private TextView tvCreateTime;
    private TextView tvTime;
    private TextView tvRepairType, tvDescription, txt_accept_time;

    private EditText editInput;
    private TextView tvSend;
    private RecyclerView recyclerView;

    private ListView listView;
    private LoadingView loadingView;
    private Repair repair;
    /**
     * The adapter is given this same list object, and the code only changes it in place (clear,
     * addAll, remove) and then calls notifyDataSetChanged.
     */
    private List<RepairComment> repairCommentList = new ArrayList<>();
    private RepairCommentAdapter repairCommentAdapter;
    /**
     * Paging cursor sent as GetRepairCommentsMsg.commentTime. A value of 0 asks for the first
     * page; otherwise it is the commentTime of the last loaded comment. Refresh and network errors
     * set it back to 0, and a non-empty load or a delete moves it to the current last item.
     */
    private long commentTime = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.repair_fragment_detail;
    }

    @Override
    public void setContentView() {
        EventBus.getDefault().register(this);
        initView();
        // The arguments must carry a Repair under the key "repair". If it is missing, initData
        // skips the header, but getRepairComment still reads repair.repairId.
        repair = (Repair) getArguments().getSerializable("repair");
        initData();
        getRepairComment(true);
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.repair_detail_smartrefreshlayout);
        listView = (ListView) view.findViewById(R.id.repair_detail_listView);
        editInput = (EditText) view.findViewById(R.id.repair_detail_input);
        tvSend = (TextView) view.findViewById(R.id.repair_detail_send);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        tvSend.setOnClickListener(this);
        // The header is inflated with no parent and then added to the ListView, so its views are
        // found on headview and not on the fragment's view.
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.repair_fragmentlist_detail_head_layout, null);
        recyclerView = (RecyclerView) headview.findViewById(R.id.repair_fragmentlist_detail_recyclerview);
        tvHouse = (TextView) headview.findViewById(R.id.repair_fragmentlist_detail_house);
        ivStatus = (ImageView) headview.findViewById(R.id.repair_fragmentlist_detail_status);
        txt_repair_name = (TextView) headview.findViewById(R.id.txt_repair_name);
        tvCreateTime = (TextView) headview.findViewById(R.id.repair_fragmentlist_detail_create_time);
        tvTime = (TextView) headview.findViewById(R.id.repair_fragmentlist_detail_time);
        tvRepairType = (TextView) headview.findViewById(R.id.repair_fragmentlist_detail_type);
        txt_accept_name = (TextView) headview.findViewById(R.id.txt_accept_name);
        txt_accept_time = (TextView) headview.findViewById(R.id.txt_accept_time);
        tvDescription = (TextView) headview.findViewById(R.id.repair_fragmentlist_detail_description);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Vertical, so the 3-column image grid fills row by row.
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The grid sits inside the list header, so scrolling is left to the ListView.
        recyclerView.setNestedScrollingEnabled(false);
        // The header takes adapter position 0, so comment i appears at list position i + 1. The
        // long-click handler below subtracts one to account for this.
        listView.addHeaderView(headview);
        repairCommentAdapter = new RepairCommentAdapter(getActivity(), repairCommentList);
        listView.setAdapter(repairCommentAdapter);
        // Only the signed-in user's own comments, matched by the stored "userId", open the delete
        // confirmation. Returning true consumes every long click, including those on the header
        // and on other users' comments.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the header view
                if (position > 0 && repairCommentList.get(position - 1).userId.equals(SPUtil.get(getActivity(), "userId", "").toString())) {
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    customDialog.show();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setDialogTitle("是否删除该评论？");
                    customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean isOk) {
                            if (isOk) {
                                deleteComment(repairCommentList.get(position - 1));
                            }
                        }
                    });
                }
                return true;
            }
        });
        // One LoadingView is shared by the first comment load and by deletes; each caller sets its
        // label text before handing it to RxSubscriber.
        loadingView = new LoadingView.Builder(getActivity(), (ViewGroup) view.findViewById(R.id.repair_fragmentlist_detail_root))
                .setText("加载中...")
                .create();
        AppKeyBoardMgr.hideInputMethod(getActivity());
    }

    private void initData() {
        if (repair != null) {
            tvHouse.setText(repair.combination + "");
            // Status values 0, 1 and 2 each pick an icon. Any other value leaves the icon as it
            // was, which matters when an event calls initData again.
            if (repair.status == 0) {
                ivStatus.setImageResource(R.mipmap.repair_accept);
            } else if (repair.status == 1) {
                ivStatus.setImageResource(R.mipmap.repair_dealing);
            } else if (repair.status == 2) {
                ivStatus.setImageResource(R.mipmap.repair_finish);
            }
            txt_repair_name.setText(repair.userName + "");
            tvCreateTime.setText(DateUtils.getTimeToDate(repair.createTime, null) + "");
            // An appointTime1 of 0 means no appointment was given, so a fixed label is shown
            // instead of the appointTime1-appointTime2 range.
            if (repair.appointTime1 == 0) {
                tvTime.setText("尽快");
            } else {
                tvTime.setText(DateUtils.getTimeToDate(repair.appointTime1, null) + "-" + DateUtils.getTimeToDate(repair.appointTime2, null));
            }
            tvRepairType.setText("" + RepairUtil.getRepairType(repair.repairType));
            txt_accept_name.setText(repair.procUserName + "");
            txt_accept_time.setText(DateUtils.getTimeToDate(repair.procTime, null) + "");
            tvDescription.setText(repair.description + "");
            // imageIdList, imagePathList and imageTypeList are read as parallel lists at the same
            // index i. Only entries whose type is 0 go into the grid. For example, with types [0,
            // 1, 0], the grid shows images 0 and 2.
            List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();
            if (repair != null && repair.imageIdList != null && repair.imageIdList.size() >= 0) {
                for (int i = 0; i < repair.imageIdList.size(); i++) {
                    if (repair.imageTypeList.get(i) == 0) {
                        RepairListImageBean repairListImageBean = new RepairListImageBean();
                        repairListImageBean.setImageId(repair.imageIdList.get(i));
                        repairListImageBean.setImagePath(repair.imagePathList.get(i));
                        repairListImageBeanList.add(repairListImageBean);
                    }
                }
            }
            // A new adapter is built on each call, so a repeated initData replaces the grid
            // contents rather than appending to them.
            RepairListImageAdapter repairListImageAdapter = new RepairListImageAdapter(getActivity(), repairListImageBeanList);
            recyclerView.setAdapter(repairListImageAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setClickable(false);
            recyclerView.setPressed(false);
        }
    }

    /**
     * With isShowLoading true, the shared loading view is relabelled and passed to RxSubscriber;
     * otherwise null is passed. Refresh and load-more pass false because the refresh layout shows
     * its own progress.
     */
    private void getRepairComment(boolean isShowLoading) {
        LoadingView loadingView0 = null;
        if (isShowLoading) {
            loadingView.getTextView().setText("加载评论...");
            loadingView0 = loadingView;
        }
        GetRepairCommentsMsg getRepairCommentsMsg = new GetRepairCommentsMsg();
        getRepairCommentsMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        getRepairCommentsMsg.repairId = repair.repairId;
        getRepairCommentsMsg.commentTime = commentTime;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getRepairCommentsMsg), new RxSubscriber(loadingView0) {
            @Override
            protected void onSuccess(Object result) {
                GetRepairCommentsMsgRsp getRepairCommentsMsgRsp = (GetRepairCommentsMsgRsp) result;
                // Each success first clears the "no more data" flag, so a refresh re-enables
                // load-more after an earlier empty page.
                smartRefreshLayout.setLoadmoreFinished(false);
                // A cursor of 0 means this is a first page (initial load or refresh), so the old
                // comments are dropped before the new ones are added.
                if (commentTime == 0) {
                    repairCommentList.clear();
                    repairCommentAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                } else {
                    smartRefreshLayout.finishLoadmore();
                    // On a load-more, an empty or missing commentList marks paging as finished. An
                    // empty first page does not.
                    if (getRepairCommentsMsgRsp != null && (getRepairCommentsMsgRsp.commentList == null || getRepairCommentsMsgRsp.commentList.size() == 0)) {
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }
                }
                if (getRepairCommentsMsgRsp != null && getRepairCommentsMsgRsp.commentList != null && getRepairCommentsMsgRsp.commentList.size() > 0) {
                    repairCommentList.addAll(getRepairCommentsMsgRsp.commentList);
                    // The cursor advances to the last comment's time. For example, if a page ends
                    // with a comment whose commentTime is 1000, the next load-more sends 1000.
                    commentTime = repairCommentList.get(repairCommentList.size() - 1).commentTime;
                    if (repairCommentAdapter == null) {
                        repairCommentAdapter = new RepairCommentAdapter(getActivity(), repairCommentList);
                        listView.setAdapter(repairCommentAdapter);
                    } else {
                        repairCommentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNetError() {
                super.onNetError();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Any network error empties the comment list, including during a load-more, so
                // the next load starts again from the first page.
                repairCommentList.clear();
                commentTime = 0;
                if (repairCommentAdapter == null) {
                    repairCommentAdapter = new RepairCommentAdapter(getActivity(), repairCommentList);
                    listView.setAdapter(repairCommentAdapter);
                } else {
                    repairCommentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the cursor first makes the success handler take its first-page branch and
        // clear the list.
        commentTime = 0;
        getRepairComment(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Keeps the current cursor, so the server is asked for comments after the last one shown.
        getRepairComment(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repair_detail_send:
                // The text is trimmed, so input made only of spaces counts as empty and only shows
                // a toast.
                String contentStr = editInput.getText().toString().trim();
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtils.showShort(getActivity(), "请输入您的评论");
                    return;
                }
                AppKeyBoardMgr.hideInputMethod(getActivity());
                // The field is cleared before the request is sent, and the trimmed text is passed
                // along separately.
                editInput.setText("");
                sendComment(contentStr);
                break;
        }
    }

    private void sendComment(String contentStr) {
        AddRepairCommentMsg addRepairCommentMsg = new AddRepairCommentMsg();
        // The sender's id goes both in the message and in the comment itself, both taken from the
        // same stored "userId".
        addRepairCommentMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        final RepairComment repairComment = new RepairComment();
        // The id stays empty; the server gives the real one, which the comment carries when it is
        // loaded.
        repairComment.commentId = "";
        repairComment.repairId = repair.repairId;
        repairComment.userId = SPUtil.get(getActivity(), "userId", "").toString();
        // The device clock supplies commentTime.
        repairComment.commentTime = System.currentTimeMillis();
        repairComment.content = contentStr;
        // The new comment is not added to the list locally; it appears only through the reload in
        // onSuccess. A response with any status other than 1 leaves the list unchanged.
        repairComment.userName = UserInfoBean.getInstance().getUserName();
        addRepairCommentMsg.comment = repairComment;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(addRepairCommentMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                AddRepairCommentMsgRsp addRepairCommentMsgRsp = (AddRepairCommentMsgRsp) result;
                if (addRepairCommentMsgRsp != null && addRepairCommentMsgRsp.status == 1) {
                    // Loads on from the cursor, so comments not loaded yet come before the new one
                    // and none is fetched twice.
                    getRepairComment(false);
                }
            }
        });
    }

    /**
     * The comment to delete is the list element itself, so remove(repairComment) finds it in
     * repairCommentList. The list and cursor change only after the server answers with status 1.
     */
    private void deleteComment(final RepairComment repairComment) {
        loadingView.getTextView().setText("正在删除...");
        DeleteRepairCommentMsg deleteRepairCommentMsg = new DeleteRepairCommentMsg();
        deleteRepairCommentMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        deleteRepairCommentMsg.commentId = repairComment.commentId;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(deleteRepairCommentMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object result) {
                DeleteRepairCommentMsgRsp deleteRepairCommentMsgRsp = (DeleteRepairCommentMsgRsp) result;
                if (deleteRepairCommentMsgRsp != null && deleteRepairCommentMsgRsp.status == 1) {
                    repairCommentList.remove(repairComment);
                    if (repairCommentList != null && repairCommentList.size() > 0) {
                        // Moves the cursor to the new last comment, so removing the final item
                        // does not leave the cursor past the list. An empty list resets the cursor
                        // to 0 so the next load starts from the first page.
                        commentTime = repairCommentList.get(repairCommentList.size() - 1).commentTime;
                    } else {
                        commentTime = 0;
                    }
                    repairCommentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs on the main thread because initData updates views. A null repair in the event is
     * ignored, and the comments are not reloaded for the new repair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RepairDetailEvent repairDetailEvent) {
        if (repairDetailEvent.getRepair() != null) {
            repair = repairDetailEvent.getRepair();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on a fragment that was never
        // registered, for example when setContentView did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
