/*
 * Shows one release pass, received through the intent extra "outpass": a header view with its
 * house, people, materials, status icon, time, reason and image grid sits above a paged list of
 * comments. Comments load in pages keyed by commentTime, the timestamp of the last loaded comment.
 * Pull-to-refresh resets that cursor to 0 and load-more reuses it; sending and deleting comments
 * also reload from it or move it. The title bar's right action moves the pass on the server from
 * status 0 to 1 (audit) or from 1 to 2 (release), redraws the header and hands outpassId, status
 * and userName back through setResult(1, ...). All server calls go through HttpHelper with an
 * RxSubscriber whose onSuccess casts the result to the matching response type.
 */
package com.mirotro.property.release;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.Outpass;
import com.mirotro.pmsweb.data.OutpassComment;
import com.mirotro.pmsweb.messages.AddOutpassCommentMsg;
import com.mirotro.pmsweb.messages.AddOutpassCommentMsgRsp;
import com.mirotro.pmsweb.messages.AuditOutpassMsg;
import com.mirotro.pmsweb.messages.AuditOutpassMsgRsp;
import com.mirotro.pmsweb.messages.CheckOutpassMsg;
import com.mirotro.pmsweb.messages.CheckOutpassMsgRsp;
import com.mirotro.pmsweb.messages.DeleteOutpassCommentMsg;
import com.mirotro.pmsweb.messages.DeleteOutpassCommentMsgRsp;
import com.mirotro.pmsweb.messages.GetOutpassCommentsMsg;
import com.mirotro.pmsweb.messages.GetOutpassCommentsMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.release.adapter.ReleaseCommentAdapter;
import com.mirotro.property.repair.adapter.RepairListImageAdapter;
import com.mirotro.property.utils.AppKeyBoardMgr;
import com.mirotro.property.utils.DateUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;
import com.mirotro.property.view.LoadingView;
import com.mirotro.property.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 放行条详情
 */
public class ReleaseStripDetailActivity extends BaseHeadActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private TextView tvSend;

    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;
    private ReleaseCommentAdapter releaseCommentAdapter;
    /**
     * Shared by reference with ReleaseCommentAdapter, so every change here must be followed by
     * notifyDataSetChanged. Replacing this list object would leave the adapter showing the old
     * one.
     */
    private List<OutpassComment> outpassCommentList = new ArrayList<>();
    /**
     * Paging cursor. 0 asks for the first page; otherwise it holds the commentTime of the last
     * comment in outpassCommentList and is sent with the next request.
     */
    private long commentTime = 0;
    private EditText editInput;
    /**
     * Read once from the intent in setContentView. Audit and release change its status and names
     * in place, and the title bar and every request read it.
     */
    private Outpass outpass;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_release_strip_detail;
    }

    @Override
    protected void setContentView() {
        // initView must run first because initData and getReleaseComment write into the header
        // views, list and refresh layout that it looks up.
        initView();
        // getReleaseComment reads outpass.outpassId, so the extra must be read before the first
        // load.
        outpass = (Outpass) getIntent().getSerializableExtra("outpass");
        initData(outpass);
        getReleaseComment(true);
    }

    /**
     * Requests one page of comments for the current cursor and merges it into the shared list.
     * With loading true the shared loadingView is given to the subscriber; otherwise null is
     * passed, which is what the pull-to-refresh and load-more paths use.
     */
    private void getReleaseComment(boolean loading) {
        LoadingView lvView = null;
        if (loading) {
            loadingView.getTextView().setText("加载评论...");
            lvView = loadingView;
        }

        GetOutpassCommentsMsg getOutpassCommentsMsg = new GetOutpassCommentsMsg();
        getOutpassCommentsMsg.userId = SPUtil.get(this, "userId", "").toString();
        getOutpassCommentsMsg.outpassId = outpass.outpassId;
        getOutpassCommentsMsg.commentTime = commentTime;
        HttpHelper.subscriber((HttpHelper.getInstance().observable(getOutpassCommentsMsg)), new RxSubscriber(lvView) {
            @Override
            protected void onSuccess(Object result) {
                GetOutpassCommentsMsgRsp getOutpassCommentsMsgRsp = (GetOutpassCommentsMsgRsp) result;
                // Reset on each success so a later page can enable load-more again. The else
                // branch below sets it back to true only when a non-first page comes back empty.
                smartRefreshLayout.setLoadmoreFinished(false);
                // A zero cursor marks a first-page load (initial, refresh or after the list was
                // emptied), so the old items are dropped before the new page is added.
                if (commentTime == 0) {
                    outpassCommentList.clear();
                    if (releaseCommentAdapter != null) {
                        releaseCommentAdapter.notifyDataSetChanged();
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                } else {
                    smartRefreshLayout.finishLoadmore();
                    if (getOutpassCommentsMsgRsp != null && (getOutpassCommentsMsgRsp.commentList == null || getOutpassCommentsMsgRsp.commentList.size() == 0)) {
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }
                }

                if (getOutpassCommentsMsgRsp != null && getOutpassCommentsMsgRsp.commentList != null && getOutpassCommentsMsgRsp.commentList.size() > 0) {
                    outpassCommentList.addAll(getOutpassCommentsMsgRsp.commentList);
                    // Worked example: cursor 0 and a response of three comments whose last
                    // commentTime is 1700 leave three items in the list and set commentTime to
                    // 1700, which the next load-more sends.
                    commentTime = outpassCommentList.get(outpassCommentList.size() - 1).commentTime;
                    if (releaseCommentAdapter == null) {
                        releaseCommentAdapter = new ReleaseCommentAdapter(ReleaseStripDetailActivity.this, outpassCommentList);
                        listView.setAdapter(releaseCommentAdapter);
                    } else {
                        releaseCommentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNetError() {
                super.onNetError();
                // Both indicators are stopped because either gesture, or the first load, may have
                // started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // The list is emptied, so the next load starts again from the first page.
                outpassCommentList.clear();
                commentTime = 0;
                if (releaseCommentAdapter == null) {
                    releaseCommentAdapter = new ReleaseCommentAdapter(ReleaseStripDetailActivity.this, outpassCommentList);
                    listView.setAdapter(releaseCommentAdapter);
                } else {
                    releaseCommentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private TextView tvHouse, tvUser, tvAudit, tvCheck, tvMaterial, tvTime, tvReason;
    private ImageView ivStatus;
    private RecyclerView recyclerView;

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.release_detail_smartrefreshlayout);
        listView = (ListView) findViewById(R.id.release_detail_listView);
        editInput = (EditText) findViewById(R.id.release_detail_input);
        tvSend = (TextView) findViewById(R.id.release_detail_send);


        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);

        tvSend.setOnClickListener(this);

        View headview = LayoutInflater.from(this).inflate(R.layout.release_detail_head_layout, null);
        tvHouse = (TextView) headview.findViewById(R.id.release_detail_house);
        tvUser = (TextView) headview.findViewById(R.id.release_detail_user);
        tvAudit = (TextView) headview.findViewById(R.id.release_detail_audit);
        tvCheck = (TextView) headview.findViewById(R.id.release_detail_check);
        tvMaterial = (TextView) headview.findViewById(R.id.release_detail_material);
        ivStatus = (ImageView) headview.findViewById(R.id.release_detail_status);
        tvTime = (TextView) headview.findViewById(R.id.release_detail_time);
        tvReason = (TextView) headview.findViewById(R.id.release_detail_reason);
        recyclerView = (RecyclerView) headview.findViewById(R.id.release_detail_recyclerview);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The image grid, three columns laid out vertically, sits inside the list header, so its
        // own nested scrolling is turned off and the outer list does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        // The header is added before setAdapter, which older ListView versions require. It takes
        // position 0, which is why comment indices below are position - 1.
        listView.addHeaderView(headview);
        releaseCommentAdapter = new ReleaseCommentAdapter(this, outpassCommentList);
        listView.setAdapter(releaseCommentAdapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //判断是否是当前用户，position 0 为头部视图
                if (position > 0 && outpassCommentList.get(position-1).userId.equals(SPUtil.get(ReleaseStripDetailActivity.this, "userId", "").toString())) {
                    // Only comments whose userId matches the stored userId reach here. When
                    // confirmed, the dialog deletes the entry at position - 1.
                    CustomDialog customDialog = new CustomDialog(ReleaseStripDetailActivity.this);
                    customDialog.show();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setDialogTitle("是否删除该评论？");
                    customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean isOk) {
                            if (isOk) {
                                deleteComment(outpassCommentList.get(position-1));
                            }
                        }
                    });
                }
                // Returning true consumes the long press for every row, including the header and
                // other users' comments, so no click event follows.
                return true;
            }
        });
    }

    /**
     * Fills the header from outpass. It is called on start and again after audit or release, so
     * the icon and the auditor or checker names reflect the new status. A null outpass leaves the
     * header untouched.
     */
    private void initData(Outpass outpass) {
        if (outpass != null) {
            tvHouse.setText("" + outpass.combination);
            tvUser.setText("" + outpass.userName);
            tvAudit.setText("" + outpass.auditUserName);
            tvCheck.setText("" + outpass.checkUserName);
            tvMaterial.setText("" + outpass.materials);

            // A status code outside 0 to 2 keeps whatever icon the layout or an earlier call set.
            if (outpass.status == 0) {//未审核
                ivStatus.setImageResource(R.mipmap.release_unexamine);
            } else if (outpass.status == 1) {//已审核
                ivStatus.setImageResource(R.mipmap.release_examine);
            } else if (outpass.status == 2) {//已放行
                ivStatus.setImageResource(R.mipmap.release_release);
            }

            tvTime.setText("" + DateUtils.getTimeToDate(outpass.passTime,null));
            tvReason.setText("" + outpass.reason);

            //处理图片
            List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();
            if (outpass != null && outpass.imageIdList != null && outpass.imageIdList.size() >= 0) {
                // Ids and paths are paired by index, so imagePathList needs at least as many
                // entries as imageIdList.
                for (int i = 0; i < outpass.imageIdList.size(); i++) {
                    RepairListImageBean repairListImageBean = new RepairListImageBean();
                    repairListImageBean.setImageId(outpass.imageIdList.get(i));
                    repairListImageBean.setImagePath(outpass.imagePathList.get(i));
                    repairListImageBeanList.add(repairListImageBean);
                }
            }
            // A new adapter is built on every call, so the grid contents are replaced in full.
            RepairListImageAdapter repairListImageAdapter = new RepairListImageAdapter(this, repairListImageBeanList);
            recyclerView.setAdapter(repairListImageAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setClickable(false);
            recyclerView.setPressed(false);
        }
    }

    /**
     * Reads outpass.status, so outpass must already be set when this runs. The label is "审核" for
     * status 0, "放行" for 1 and empty for any other status.
     */
    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("放行详情");
        String title = "";
        if (outpass.status == 0) {
            title = "审核";
        } else if (outpass.status == 1) {
            title = "放行";
        }

        titleBarView.setRightTextOnClickListener("" + title,
                new TitleBarView.OnRightTextOnClickListener() {
                    @Override
                    public void OnClick(View v) {
                        // The status is checked at click time, not when the listener was made.
                        // After a successful audit (status now 1), the same button therefore
                        // triggers outpassData.
                        if (outpass.status == 0) {
                            auditData();
                        } else if (outpass.status == 1) {
                            outpassData();
                        }
                    }
                });
    }

    /**
     * Asks the server to audit the pass as the stored user, with loadingView shown meanwhile.
     */
    private void auditData() {

        loadingView.getTextView().setText("审核中...");
        AuditOutpassMsg auditOutpassMsg = new AuditOutpassMsg();
        if (outpass != null) {
            auditOutpassMsg.outpassId = outpass.outpassId;
            auditOutpassMsg.userId = SPUtil.get(this, "userId", "").toString();
        }

        HttpHelper.subscriber((HttpHelper.getInstance().observable(auditOutpassMsg)), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object result) {
                AuditOutpassMsgRsp auditOutpassMsgRsp = (AuditOutpassMsgRsp) result;
                // A response status of 1 counts as success. The local copy then moves to status 1
                // with the current user as auditor, and the header and button label are updated.
                if (auditOutpassMsgRsp != null && auditOutpassMsgRsp.status == 1) {
                    outpass.status = 1;
                    outpass.auditUserName = UserInfoBean.getInstance().getUserName();
                    initData(outpass);
                    titleBarView.setRightText("放行");

                    Intent intent = new Intent();
                    intent.putExtra("outpassId", outpass.outpassId);
                    intent.putExtra("status", 1);
                    intent.putExtra("userName", UserInfoBean.getInstance().getUserName());
                    // Result code 1 with outpassId, new status and user name lets the caller
                    // update its own copy of this pass. A later release in the same screen
                    // replaces this result with status 2.
                    setResult(1, intent);
                } else {
                    // Otherwise the server's statusText is shown and nothing local changes.
                    ToastUtils.showShort(ReleaseStripDetailActivity.this, "" + auditOutpassMsgRsp.statusText);
                }
            }
        });
    }

    /**
     * Same flow as auditData, for the release step: on success status 1 becomes 2 and the checker
     * name is set to the current user.
     */
    private void outpassData() {
        loadingView.getTextView().setText("加载中...");
        CheckOutpassMsg checkOutpassMsg = new CheckOutpassMsg();
        if (outpass != null){
            checkOutpassMsg.outpassId = outpass.outpassId;
            checkOutpassMsg.userId = SPUtil.get(this, "userId", "").toString();
        }

        HttpHelper.subscriber((HttpHelper.getInstance().observable(checkOutpassMsg)), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object result) {
                CheckOutpassMsgRsp checkOutpassMsgRsp = (CheckOutpassMsgRsp) result;
                if (checkOutpassMsgRsp != null && checkOutpassMsgRsp.status == 1) {
                    outpass.status = 2;
                    outpass.checkUserName = UserInfoBean.getInstance().getUserName();
                    initData(outpass);
                    // Status 2 has no further action, so the right-hand button is hidden rather
                    // than relabelled.
                    titleBarView.getRightText().setVisibility(View.GONE);

                    Intent intent = new Intent();
                    intent.putExtra("outpassId", outpass.outpassId);
                    intent.putExtra("status", 2);
                    intent.putExtra("userName", UserInfoBean.getInstance().getUserName());
                    setResult(1, intent);
                } else {
                    ToastUtils.showShort(ReleaseStripDetailActivity.this, "" + checkOutpassMsgRsp.statusText);
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Keeps the cursor, so the request continues from the last loaded comment.
        getReleaseComment(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the cursor makes the success path clear the list and reload from the first
        // page.
        commentTime = 0;
        getReleaseComment(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.release_detail_send) {//发布
            // Trimmed, so input made only of whitespace counts as empty.
            String comment = editInput.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.showShort(this, "请输入您的评论");
                return;
            } else {
                AppKeyBoardMgr.hideInputMethod(this);
                // The input is cleared before the request, so the typed text is gone even if the
                // send does not succeed.
                editInput.setText("");
                sendComment(comment);
            }
        }
    }

    /**
     * Posts a new comment as the stored user. Nothing is added to the list locally; the comment
     * only appears once a reload returns it.
     */
    private void sendComment(final String comment) {
        AddOutpassCommentMsg addOutpassCommentMsg = new AddOutpassCommentMsg();
        addOutpassCommentMsg.userId = SPUtil.get(this, "userId", "").toString();
        final OutpassComment outpassComment = new OutpassComment();
        // The id stays empty; the server gives the real one, which the comment carries when it is
        // loaded.
        outpassComment.commentId = "";
        outpassComment.outpassId = outpass.outpassId;
        outpassComment.userId = SPUtil.get(this, "userId", "").toString();
        // This timestamp comes from the device clock.
        outpassComment.commentTime = System.currentTimeMillis();
        outpassComment.content = comment;
        outpassComment.userName = UserInfoBean.getInstance().getUserName();
        addOutpassCommentMsg.comment = outpassComment;

        // No loading view is passed, and only a response status of 1 triggers a reload. Any other
        // outcome leaves the list as it was.
        HttpHelper.subscriber((HttpHelper.getInstance().observable(addOutpassCommentMsg)), new RxSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                AddOutpassCommentMsgRsp addOutpassCommentMsgRsp = (AddOutpassCommentMsgRsp) result;
                if (addOutpassCommentMsgRsp != null && addOutpassCommentMsgRsp.status == 1) {
                    // Loads on from the cursor, so comments not loaded yet come before the new one.
                    getReleaseComment(false);
                }
            }
        });
    }

    /**
     * Deletes one comment by its commentId. On a response status of 1 it removes the comment from
     * the shared list and moves the cursor.
     */
    private void deleteComment(final OutpassComment outpassComment) {
        loadingView.getTextView().setText("正在删除...");
        DeleteOutpassCommentMsg deleteOutpassCommentMsg = new DeleteOutpassCommentMsg();
        deleteOutpassCommentMsg.userId = SPUtil.get(this, "userId", "").toString();
        deleteOutpassCommentMsg.commentId = outpassComment.commentId;

        HttpHelper.subscriber((HttpHelper.getInstance().observable(deleteOutpassCommentMsg)), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object result) {
                DeleteOutpassCommentMsgRsp deleteOutpassCommentMsgRsp = (DeleteOutpassCommentMsgRsp) result;
                if (deleteOutpassCommentMsgRsp != null && deleteOutpassCommentMsgRsp.status == 1) {
                    // remove(Object) drops the first element equal to the given comment, which is
                    // the instance taken from this same list.
                    outpassCommentList.remove(outpassComment);
                    if (outpassCommentList != null && outpassCommentList.size() > 0) {
                        // Example: deleting the last of items with commentTime 10, 20 and 30 sets
                        // the cursor back to 20, so the next load-more sends 20. An emptied list
                        // resets the cursor to 0, making the next load a first-page load.
                        commentTime = outpassCommentList.get(outpassCommentList.size() - 1).commentTime;
                    } else {
                        commentTime = 0;
                    }
                    releaseCommentAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
