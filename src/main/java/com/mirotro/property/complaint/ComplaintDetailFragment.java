/*
 * Shows one complaint's details in a list header above a pull-to-refresh list of its comments, and
 * lets the user post comments and delete their own. setContentView registers with EventBus, finds
 * the views, reads the Complaint from the hosting activity's intent, fills the header and loads
 * the first page of comments. initView has to run first, because initData and the loaders write to
 * the views it finds. Comments are paged by the commentTime cursor, where zero means start from
 * the first page. Posting and deleting go through HttpHelper with an RxSubscriber, and two
 * EventBus handlers redraw the header or status icon when events arrive.
 */
package com.mirotro.property.complaint;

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
import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.pmsweb.data.ComplaintComment;
import com.mirotro.pmsweb.messages.AddComplaintCommentMsg;
import com.mirotro.pmsweb.messages.AddComplaintCommentMsgRsp;
import com.mirotro.pmsweb.messages.DeleteComplaintCommentMsg;
import com.mirotro.pmsweb.messages.DeleteComplaintCommentMsgRsp;
import com.mirotro.pmsweb.messages.GetComplaintCommentsMsg;
import com.mirotro.pmsweb.messages.GetComplaintCommentsMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.complaint.adapter.ComplaintCommentAdapter;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.eventbus.ComplaintDetailEvent;
import com.mirotro.property.eventbus.ComplaintListEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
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

public class ComplaintDetailFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener{

    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;
    private EditText editInput;
    private TextView tvSend;
    private TextView tvHouse,tvCreateName,tvCreateTime,tvAcceptName,tvAcceptTime,tvComplaintType,tvDescription;
    private ImageView ivStatus;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    /**
     * Set from the intent extra and replaced by ComplaintDetailEvent; getComplaintComment and
     * sendComment read its complaintId, so they expect it to be set.
     */
    private Complaint complaint;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter's reference stays
     * valid; the header takes ListView position 0, so a list index is position - 1.
     */
    private List<ComplaintComment> complaintCommentList = new ArrayList<>();
    private ComplaintCommentAdapter complaintCommentAdapter;
    /**
     * Paging cursor: 0 asks for the first page and makes the next success clear the list. After a
     * non-empty page it holds the last comment's commentTime, for example 1500, which the next
     * request sends to get the following page.
     */
    private long commentTime = 0;



    @Override
    public int getLayoutResource() {
        return R.layout.complaint_fragment_detail;
    }

    @Override
    public void setContentView() {
        // Paired with the unregister in onDestroy; both handlers below run only while this
        // registration is in place.
        EventBus.getDefault().register(this);
        initView();
        // Read after initView and before initData, which needs both the views and this object; the
        // extra key must match the one the starting activity uses.
        complaint = (Complaint) getActivity().getIntent().getSerializableExtra("complaint");
        initData();
        // true hands the shared loading view to the request, showing the comment-loading text.
        getComplaintComment(true);
    }

    private void initView() {
        //物业投诉详情  增加投诉详情头部
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.complaint_detail_smartrefreshlayout);
        listView = (ListView) view.findViewById(R.id.complaint_detail_listView);
        editInput = (EditText) view.findViewById(R.id.complaint_detail_input);
        tvSend = (TextView) view.findViewById(R.id.complaint_detail_send);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        tvSend.setOnClickListener(this);

        // The header is added to the ListView before setAdapter is called, the order older
        // ListView versions require.
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.complaint_detail_head_layout, null);

        tvHouse = (TextView) headview.findViewById(R.id.complaint_detail_house);
        ivStatus = (ImageView) headview.findViewById(R.id.complaint_detail_status);
        recyclerView = (RecyclerView) headview.findViewById(R.id.complaint_detail_recyclerview);
        tvCreateName = (TextView) headview.findViewById(R.id.complaint_detail_create_name);
        tvCreateTime = (TextView) headview.findViewById(R.id.complaint_detail_create_time);
        tvAcceptName = (TextView) headview.findViewById(R.id.complaint_detail_accept_name);
        tvAcceptTime = (TextView) headview.findViewById(R.id.complaint_detail_accept_time);
        tvComplaintType = (TextView) headview.findViewById(R.id.complaint_detail_type);
        tvDescription = (TextView) headview.findViewById(R.id.complaint_detail_description);

        // Three-column vertical grid for the complaint's images; nested scrolling is off so the
        // grid moves with the list instead of scrolling inside it.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        listView.addHeaderView(headview);

        complaintCommentAdapter = new ComplaintCommentAdapter(getActivity(),complaintCommentList);
        listView.setAdapter(complaintCommentAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //头部不是评论
                if(position < 1)
                    return false;
                // Only comments whose userId matches the stored user id offer deletion; the long
                // press is still consumed for any comment row.
                if(complaintCommentList.get(position-1).userId.equals(SPUtil.get(getActivity(),"userId","").toString()))
                {
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    customDialog.show();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setDialogTitle("是否删除该评论？");
                    customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean confirm) {
                            if(confirm)
                                deleteComment(complaintCommentList.get(position-1));
                        }
                    });
                }
                return true;
            }
        });

        //loadingView加载框
        loadingView = new LoadingView.Builder(getActivity(),(ViewGroup)view.findViewById(R.id.complaint_detail_layout))
                .setText("加载中...")
                .create();

        AppKeyBoardMgr.hideInputMethod(getActivity());

    }
    /**
     * Fills the header from complaint and builds the image grid; it runs at start and again on
     * ComplaintDetailEvent, and does nothing when complaint is null.
     */
    private void initData()
    {
        if(complaint != null)
        {
            tvHouse.setText(""+complaint.combination);

            // Status codes 0, 1 and 2 map to the accept, dealing and finish icons; any other value
            // leaves the icon as it was. The ComplaintListEvent handler uses the same mapping.
            if(complaint.status==0)
            {
                ivStatus.setImageResource(R.mipmap.repair_accept);
            }else if(complaint.status == 1)
            {
                ivStatus.setImageResource(R.mipmap.repair_dealing);
            }else if(complaint.status == 2){
                ivStatus.setImageResource(R.mipmap.repair_finish);

            }

            tvCreateName.setText(""+complaint.userName);
            tvCreateTime.setText(""+ DateUtils.getTimeToDate(complaint.createTime,null));
            tvAcceptName.setText(""+complaint.procUserName);
            tvAcceptTime.setText(""+DateUtils.getTimeToDate(complaint.procTime,null));
            tvComplaintType.setText("" + ComplaintUtil.getComplaintType(complaint.complaintType));
            tvDescription.setText(""+complaint.description);



            // imageIdList, imageTypeList and imagePathList are read at the same index, so they are
            // parallel lists. Only entries of type 0 become grid images: types [0,1,0] give images
            // from indices 0 and 2.
            List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();
            if(complaint != null && complaint.imageIdList != null && complaint.imageIdList.size()>=0)
            {
                for(int i =0; i<complaint.imageIdList.size();i++)
                {
                    if(complaint.imageTypeList.get(i) == 0)
                    {
                        RepairListImageBean repairListImageBean = new RepairListImageBean();
                        repairListImageBean.setImageId(complaint.imageIdList.get(i));
                        repairListImageBean.setImagePath(complaint.imagePathList.get(i));
                        repairListImageBeanList.add(repairListImageBean);
                    }

                }
            }
            // A new adapter is set on each call, replacing the previous grid contents.
            RepairListImageAdapter repairListImageAdapter = new RepairListImageAdapter(getActivity(),repairListImageBeanList);
            recyclerView.setAdapter(repairListImageAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setClickable(false);
            recyclerView.setPressed(false);

        }



    }

    //获取物业投诉评论
    private void getComplaintComment(boolean loading){
        // This local shadows the field and stays null when loading is false, so refresh, load-more
        // and post-send reloads pass no loading view to the subscriber.
        LoadingView loadingView = null;
        if(loading)
        {
            this.loadingView.getTextView().setText("加载评论...");
            loadingView = this.loadingView;
        }
        GetComplaintCommentsMsg getComplaintCommentsMsg = new GetComplaintCommentsMsg();
        getComplaintCommentsMsg.userId = SPUtil.get(getActivity(),"userId", "").toString();
        getComplaintCommentsMsg.complaintId = complaint.complaintId;
        getComplaintCommentsMsg.commentTime = commentTime;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getComplaintCommentsMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object value) {
                GetComplaintCommentsMsgRsp getComplaintCommentsMsgRsp = (GetComplaintCommentsMsgRsp) value;
                // Load-more is re-enabled on every success and disabled again below only when a
                // later page comes back empty.
                smartRefreshLayout.setLoadmoreFinished(false);
                // A zero cursor means a first page: the list is cleared before appending, and both
                // the refresh and load-more indicators are closed.
                if(commentTime == 0)
                {
                    complaintCommentList.clear();
                    complaintCommentAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                }else{
                    smartRefreshLayout.finishLoadmore();
                    // On a later page, an empty or missing list means no more comments, so
                    // load-more is turned off.
                    if(getComplaintCommentsMsgRsp != null && (getComplaintCommentsMsgRsp.complaintList == null||getComplaintCommentsMsgRsp.complaintList.size() == 0))
                    {
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }
                }

                // Appends the page and moves the cursor to the new last item: with 10 loaded and 5
                // received, the cursor becomes the 15th comment's time.
                if(getComplaintCommentsMsgRsp != null && getComplaintCommentsMsgRsp.complaintList != null && getComplaintCommentsMsgRsp.complaintList.size() > 0)
                {
                    complaintCommentList.addAll(getComplaintCommentsMsgRsp.complaintList);
                    commentTime = complaintCommentList.get(complaintCommentList.size()-1).commentTime;

                    // The adapter is built in initView, so the else branch is the usual path.
                    if(complaintCommentAdapter == null)
                    {
                        complaintCommentAdapter = new ComplaintCommentAdapter(getActivity(),complaintCommentList);
                        listView.setAdapter(complaintCommentAdapter);

                    }else{
                        complaintCommentAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onNetError() {
                super.onNetError();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Any network error empties the list, on load-more as well as on refresh, so the
                // next load starts again from the first page.
                complaintCommentList.clear();
                commentTime = 0;
                if(complaintCommentAdapter == null)
                {
                    complaintCommentAdapter = new ComplaintCommentAdapter(getActivity(),complaintCommentList);
                    listView.setAdapter(complaintCommentAdapter);

                }else{
                    complaintCommentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.complaint_detail_send)
        {
            String comment = editInput.getText().toString().trim();
            if(TextUtils.isEmpty(comment))
            {
                ToastUtils.showShort(getActivity(),"请输入您的评论");
                return;
            }
            AppKeyBoardMgr.hideInputMethod(getActivity());
            // The input is cleared before the request, so the text is gone even if sending fails.
            editInput.setText("");
            sendComment(comment);
        }
    }
    /**
     * Builds a comment with the current user's id and name, the given text and the device's
     * current time, and posts it. The comment is not added to the list here; on status 1 a reload
     * from the current cursor brings it in, with no loading view.
     */
    private void sendComment(final String comment)
    {
        AddComplaintCommentMsg addComplaintCommentMsg = new AddComplaintCommentMsg();
        addComplaintCommentMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        final ComplaintComment complaintComment = new ComplaintComment();
        // Left empty; the server gives the real id, which the comment carries when it is loaded.
        complaintComment.commentId = "";
        complaintComment.complaintId = complaint.complaintId;
        complaintComment.userId = SPUtil.get(getActivity(), "userId", "").toString();
        complaintComment.commentTime = System.currentTimeMillis();
        complaintComment.content = comment;
        complaintComment.userName = UserInfoBean.getInstance().getUserName();
        addComplaintCommentMsg.comment = complaintComment;

        HttpHelper.subscriber(HttpHelper.getInstance().observable(addComplaintCommentMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object value) {
                AddComplaintCommentMsgRsp addComplaintCommentMsgRsp = (AddComplaintCommentMsgRsp) value;
                // Only a response status of 1 triggers the reload; other statuses and errors are
                // ignored here.
                if(addComplaintCommentMsgRsp != null && addComplaintCommentMsgRsp.status == 1)
                {
                    // Loads on from the cursor: comments not loaded yet come first, then the new
                    // one, in the server's order.
                    getComplaintComment(false);
                }
            }
        });
    }

    //删除评论
    private void deleteComment(final ComplaintComment complaintComment)
    {

        // Reuses the shared loading view, whose text was last set by a load, so it is set to the
        // delete message first.
        loadingView.getTextView().setText("正在删除...");
        DeleteComplaintCommentMsg deleteComplaintCommentMsg = new DeleteComplaintCommentMsg();
        deleteComplaintCommentMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        deleteComplaintCommentMsg.commentId = complaintComment.commentId;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(deleteComplaintCommentMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object value) {
                DeleteComplaintCommentMsgRsp deleteComplaintCommentMsgRsp = (DeleteComplaintCommentMsgRsp) value;
                if(deleteComplaintCommentMsgRsp!=null && deleteComplaintCommentMsgRsp.status == 1)
                {
                    // Removes the same instance that the dialog read from this list, matched by
                    // equals.
                    complaintCommentList.remove(complaintComment);
                    if(complaintCommentList != null && complaintCommentList.size()>0)
                    {
                        // The cursor follows the new last comment so load-more continues after it;
                        // removing the last of three sets it to the second's time, and an empty
                        // list resets it to 0.
                        commentTime = complaintCommentList.get(complaintCommentList.size()-1).commentTime;

                    }else{
                        commentTime = 0;
                    }
                    complaintCommentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getComplaintComment(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the cursor makes the success handler clear the list and reload from the first
        // page.
        commentTime = 0;
        getComplaintComment(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ComplaintDetailEvent complaintDetailEvent)
    {
        if(complaintDetailEvent.getComplaint()!=null)
        {
            complaint = complaintDetailEvent.getComplaint();
            initData();
        }
    }
    //投诉状态变化后更新状态图标
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ComplaintListEvent complaintListEvent)
    {
        // Only the status icon changes; the rest of the header and the comments are untouched.
        int status = complaintListEvent.getStatus();
        if(status==0)
        {
            ivStatus.setImageResource(R.mipmap.repair_accept);
        }else if(status == 1)
        {
            ivStatus.setImageResource(R.mipmap.repair_dealing);
        }else if(status == 2){
            ivStatus.setImageResource(R.mipmap.repair_finish);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on a fragment that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
