package com.mirotro.property.complaint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.pmsweb.messages.GetComplaintsMsg;
import com.mirotro.pmsweb.messages.GetComplaintsMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.complaint.adapter.ComplaintAdapter;
import com.mirotro.property.eventbus.ComplaintDetailEvent;
import com.mirotro.property.eventbus.ComplaintListEvent;
import com.mirotro.property.gen.NotifyComplaintBeanDao;
import com.mirotro.property.greendao.NotifyComplaintBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.UnreadUtils;
import com.mirotro.property.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉列表: pages by the createTime of the last row loaded, marks complaints with a stored notice as
 * unread, and after a ComplaintListEvent reloads that row in place and hands it to the detail screens.
 */
public class ComplaintListActivity extends BaseHeadActivity implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;

    private List<Complaint> complaintList = new ArrayList<>();
    private ComplaintAdapter complaintAdapter;
    private NotifyComplaintBeanDao notifyComplaintBeanDao;
    private long createTime = 0;

    @Override
    public int getLayoutResource() {
        // The order list layout is the same refresh layout around a ListView.
        return R.layout.activity_order_list;
    }

    @Override
    protected void setContentView() {
        EventBus.getDefault().register(this);
        notifyComplaintBeanDao = BaseApplication.getInstances().getDaoSession().getNotifyComplaintBeanDao();
        initView();
        initData(true);
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.complaint_list_smartrefreshlayout);
        listView = findViewById(R.id.listView);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Complaint complaint = complaintList.get(i);
                List<NotifyComplaintBean> list = notifyComplaintBeanDao.queryBuilder().where(NotifyComplaintBeanDao.Properties.UserId.eq(SPUtil.get(ComplaintListActivity.this, "userId", "")),
                        NotifyComplaintBeanDao.Properties.ComplaintId.eq(complaint.complaintId)).list();
                if (list.size() > 0) {
                    notifyComplaintBeanDao.deleteInTx(list);
                    UnreadUtils.readNotices(ComplaintListActivity.this, list.size(), false);
                    complaint.setUnRead(false);
                    complaintAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(ComplaintListActivity.this, ComplaintDetailActivity.class);
                intent.putExtra("complaint", complaint);
                startActivity(intent);
            }
        });
    }

    private void initData(boolean isLoading) {
        LoadingView view = null;
        if (isLoading) {
            loadingView.getTextView().setText("加载中...");
            view = loadingView;
        }

        GetComplaintsMsg getComplaintsMsg = new GetComplaintsMsg();
        getComplaintsMsg.userId = SPUtil.get(this, "userId", "").toString();
        getComplaintsMsg.createTime = createTime;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getComplaintsMsg), new RxSubscriber(view) {
            @Override
            protected void onSuccess(Object o) {
                GetComplaintsMsgRsp getComplaintsMsgRsp = (GetComplaintsMsgRsp) o;
                netErrorView.removeNetErrorView();
                smartRefreshLayout.setLoadmoreFinished(false);
                if (createTime == 0) {
                    complaintList.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                    if (getComplaintsMsgRsp.complaintList == null || getComplaintsMsgRsp.complaintList.size() == 0) {
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }
                }
                if (getComplaintsMsgRsp.complaintList != null) {
                    complaintList.addAll(getComplaintsMsgRsp.complaintList);
                }
                if (complaintList.size() > 0) {
                    noDataView.removeNoDataView();
                } else {
                    noDataView.addNoDataView();
                }
                initAdapter();
            }

            @Override
            public void onNetError() {
                netErrorView.addNetErrorView();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                complaintList.clear();
                initAdapter();
            }
        });
    }

    private void initAdapter() {
        List<NotifyComplaintBean> list = notifyComplaintBeanDao.queryBuilder().where(NotifyComplaintBeanDao.Properties.UserId.eq(SPUtil.get(this, "userId", ""))).list();
        for (Complaint complaint : complaintList) {
            for (NotifyComplaintBean notifyComplaintBean : list) {
                if (complaint.complaintId.equals(notifyComplaintBean.getComplaintId())) {
                    complaint.setUnRead(true);
                }
            }
        }
        if (complaintAdapter != null) {
            complaintAdapter.notifyDataSetChanged();
        } else {
            complaintAdapter = new ComplaintAdapter(this, complaintList, null);
            listView.setAdapter(complaintAdapter);
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("投诉");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        createTime = 0;
        initData(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        createTime = complaintList.isEmpty() ? 0 : complaintList.get(complaintList.size() - 1).createTime;
        initData(false);
    }

    @Override
    public void retryNetWork() {
        super.retryNetWork();
        // the list is cleared on a network error, so this starts over
        createTime = 0;
        initData(true);
    }

    @Override
    public void retryNoData() {
        super.retryNoData();
        createTime = 0;
        initData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ComplaintListEvent complaintListEvent) {
        for (Complaint complaint : complaintList) {
            if (complaint.complaintId.equals(complaintListEvent.getCompaintId())) {
                refreshComplaint(complaint);
                return;
            }
        }
    }

    /**
     * Fetches the page that starts at this row (cursor just above its createTime, as load-more's
     * cursor works), puts the fresh row in its place and hands it to the detail screens.
     */
    private void refreshComplaint(final Complaint old) {
        GetComplaintsMsg getComplaintsMsg = new GetComplaintsMsg();
        getComplaintsMsg.userId = SPUtil.get(this, "userId", "").toString();
        getComplaintsMsg.createTime = old.createTime + 1;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getComplaintsMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object o) {
                GetComplaintsMsgRsp getComplaintsMsgRsp = (GetComplaintsMsgRsp) o;
                if (getComplaintsMsgRsp.complaintList == null) {
                    return;
                }
                for (Complaint complaint : getComplaintsMsgRsp.complaintList) {
                    if (complaint.complaintId.equals(old.complaintId) && complaintList.contains(old)) {
                        complaintList.set(complaintList.indexOf(old), complaint);
                        initAdapter();
                        EventBus.getDefault().post(new ComplaintDetailEvent(complaint));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
