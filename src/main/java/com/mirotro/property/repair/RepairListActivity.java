/*
 * Shows the repairs of the user whose id is stored under "userId" in a pull-to-refresh ListView.
 * setContentView registers for EventBus, takes the NotifyRepairBean DAO, wires the views and loads
 * the first page with the loading view; onDestroy unregisters. Every load goes through initData,
 * whose reply replaces or extends repairList depending on the shared createTime cursor, and then
 * initAdapter marks rows unread from the stored notices. Tapping a row consumes its notices before
 * opening RepairDetailActivity, and a RepairListEvent refetches one row through refreshRepair.
 */
package com.mirotro.property.repair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.Repair;
import com.mirotro.pmsweb.messages.GetRepairsMsg;
import com.mirotro.pmsweb.messages.GetRepairsMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.eventbus.RepairDetailEvent;
import com.mirotro.property.eventbus.RepairListEvent;
import com.mirotro.property.gen.NotifyRepairBeanDao;
import com.mirotro.property.greendao.NotifyRepairBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.repair.adapter.RepairListAdapter;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.UnreadUtils;
import com.mirotro.property.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报修列表: pages by the createTime of the last row loaded, marks repairs with a stored notice as
 * unread, and after a RepairListEvent reloads that row in place and hands it to the detail screens.
 */
public class RepairListActivity extends BaseHeadActivity implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;

    /**
     * Backing list handed to RepairListAdapter once; every later change is made in place on this
     * list and followed by notifyDataSetChanged.
     */
    private List<Repair> repairList = new ArrayList<>();
    private RepairListAdapter repairListAdapter;
    private NotifyRepairBeanDao notifyRepairBeanDao;
    /**
     * Paging cursor sent in every GetRepairsMsg; 0 asks for the first page and also tells
     * onSuccess to replace repairList instead of appending to it.
     */
    private long createTime = 0;

    @Override
    public int getLayoutResource() {
        // The order list layout is the same refresh layout around a ListView.
        return R.layout.activity_order_list;
    }

    @Override
    protected void setContentView() {
        // Paired with the unregister in onDestroy; Event is only called while this activity is
        // registered.
        EventBus.getDefault().register(this);
        notifyRepairBeanDao = BaseApplication.getInstances().getDaoSession().getNotifyRepairBeanDao();
        initView();
        // true shows loadingView with "加载中..." during the first load.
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
                Repair repair = repairList.get(i);
                // Notices stored for this user and this repair; they are what makes the row unread
                // in initAdapter.
                List<NotifyRepairBean> list = notifyRepairBeanDao.queryBuilder().where(NotifyRepairBeanDao.Properties.UserId.eq(SPUtil.get(RepairListActivity.this, "userId", "")),
                        NotifyRepairBeanDao.Properties.RepairId.eq(repair.repairId)).list();
                if (list.size() > 0) {
                    // Deleting them first stops the next initAdapter from marking this row, and
                    // readNotices receives how many were removed, e.g. 2 for two notices.
                    notifyRepairBeanDao.deleteInTx(list);
                    UnreadUtils.readNotices(RepairListActivity.this, list.size(), true);
                    // initAdapter only ever sets the flag to true, so it has to be cleared here.
                    repair.setUnRead(false);
                    repairListAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(RepairListActivity.this, RepairDetailActivity.class);
                intent.putExtra("repair", repair);
                startActivity(intent);
            }
        });
    }

    /**
     * isLoading false, used by pull-to-refresh and load-more, passes null to RxSubscriber instead
     * of loadingView; the refresh layout is finished in the callbacks.
     */
    private void initData(boolean isLoading) {
        LoadingView view = null;
        if (isLoading) {
            loadingView.getTextView().setText("加载中...");
            view = loadingView;
        }

        GetRepairsMsg getRepairsMsg = new GetRepairsMsg();
        getRepairsMsg.userId = SPUtil.get(this, "userId", "").toString();
        getRepairsMsg.createTime = createTime;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getRepairsMsg), new RxSubscriber(view) {
            @Override
            protected void onSuccess(Object o) {
                GetRepairsMsgRsp getRepairsMsgRsp = (GetRepairsMsgRsp) o;
                netErrorView.removeNetErrorView();
                // Cleared on every success and set again only when a load-more page comes back
                // empty.
                smartRefreshLayout.setLoadmoreFinished(false);
                // The old rows stay on screen until the first page arrives, because they are only
                // cleared here.
                if (createTime == 0) {
                    repairList.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                    // A null or empty load-more page ends paging; an empty first page does not, it
                    // only leads to the no-data view.
                    if (getRepairsMsgRsp.repairList == null || getRepairsMsgRsp.repairList.size() == 0) {
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }
                }
                if (getRepairsMsgRsp.repairList != null) {
                    repairList.addAll(getRepairsMsgRsp.repairList);
                }
                if (repairList.size() > 0) {
                    noDataView.removeNoDataView();
                } else {
                    noDataView.addNoDataView();
                }
                initAdapter();
            }

            @Override
            public void onNetError() {
                // Both finish calls are made because the failed request may have come from either
                // refresh or load-more.
                netErrorView.addNetErrorView();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                repairList.clear();
                initAdapter();
            }
        });
    }

    private void initAdapter() {
        // All of the user's notices are read once and matched against every row, so the cost grows
        // with rows times notices; a row is marked unread if any notice carries its repairId.
        List<NotifyRepairBean> list = notifyRepairBeanDao.queryBuilder().where(NotifyRepairBeanDao.Properties.UserId.eq(SPUtil.get(this, "userId", ""))).list();
        for (Repair repair : repairList) {
            for (NotifyRepairBean notifyRepairBean : list) {
                // repair.repairId must not be null here, or equals throws.
                if (repair.repairId.equals(notifyRepairBean.getRepairId())) {
                    repair.setUnRead(true);
                }
            }
        }
        // The adapter is created on the first load and only notified afterwards.
        if (repairListAdapter != null) {
            repairListAdapter.notifyDataSetChanged();
        } else {
            repairListAdapter = new RepairListAdapter(this, repairList);
            listView.setAdapter(repairListAdapter);
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("报修");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to the first page; onSuccess will clear the list.
        createTime = 0;
        initData(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The cursor is the createTime of the bottom row, e.g. 5000; with no rows it falls back to
        // 0 and the load acts as a refresh.
        createTime = repairList.isEmpty() ? 0 : repairList.get(repairList.size() - 1).createTime;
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
        // Starts over from the first page with the loading view, like retryNetWork.
        createTime = 0;
        initData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RepairListEvent repairListEvent) {
        for (Repair repair : repairList) {
            if (repair.repairId.equals(repairListEvent.getRepairId())) {
                refreshRepair(repair);
                return;
            }
        }
    }

    /**
     * Fetches the page that starts at this row (cursor just above its createTime, as load-more's
     * cursor works), puts the fresh row in its place and hands it to the detail screens.
     */
    private void refreshRepair(final Repair old) {
        GetRepairsMsg getRepairsMsg = new GetRepairsMsg();
        getRepairsMsg.userId = SPUtil.get(this, "userId", "").toString();
        // e.g. a row with createTime 5000 sends 5001.
        getRepairsMsg.createTime = old.createTime + 1;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getRepairsMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object o) {
                GetRepairsMsgRsp getRepairsMsgRsp = (GetRepairsMsgRsp) o;
                // A null list leaves the row unchanged and posts no RepairDetailEvent.
                if (getRepairsMsgRsp.repairList == null) {
                    return;
                }
                for (Repair repair : getRepairsMsgRsp.repairList) {
                    // A returned row with the same repairId replaces old only while old is still
                    // in repairList, so a reply is dropped once a refresh has rebuilt the list.
                    if (repair.repairId.equals(old.repairId) && repairList.contains(old)) {
                        repairList.set(repairList.indexOf(old), repair);
                        // initAdapter runs again so the fresh row gets its unread flag from the
                        // stored notices.
                        initAdapter();
                        EventBus.getDefault().post(new RepairDetailEvent(repair));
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
