package com.mirotro.property.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.Order;
import com.mirotro.pmsweb.messages.GetOrdersMsg;
import com.mirotro.pmsweb.messages.GetOrdersMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.eventbus.OrderDetailEvent;
import com.mirotro.property.eventbus.OrderListEvent;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.gen.NotifyOrderBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.greendao.NotifyOrderBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.order.adapter.OrderAdapter;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseHeadActivity implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;

    private List<Order> orderList = new ArrayList<>();
    private OrderAdapter orderAdapter;
    private DaoSession daoSession;
    private NotifyOrderBeanDao notifyOrderBeanDao;
    private MessageNumBeanDao messageNumBeanDao;
    private long orderTime = 0;
    private boolean isRefresh;
    private String refreshOrderId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void setContentView() {
        EventBus.getDefault().register(this);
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
                List<NotifyOrderBean> list = notifyOrderBeanDao.queryBuilder().where(NotifyOrderBeanDao.Properties.UserId.eq(SPUtil.get(OrderListActivity.this, "userId", ""))).list();
                for (NotifyOrderBean notifyOrderBean : list) {
                    if (notifyOrderBean.getOrderId().equals(orderList.get(i).orderId)) {
                        notifyOrderBeanDao.delete(notifyOrderBean);
                        isRefresh = false;
                        orderTime = 0;
                        initData(false);
                        messageNumBeanDao = daoSession.getMessageNumBeanDao();
                        MessageNumBean messageNumBean = messageNumBeanDao.queryBuilder().where(MessageNumBeanDao.Properties.UserId.eq(SPUtil.get(OrderListActivity.this, "userId", ""))).unique();
                        if (messageNumBean != null && messageNumBean.getUnreadOrder() > 0) {
                            messageNumBean.setUnreadOrder(messageNumBean.getUnreadOrder() - 1);
                            messageNumBean.setSumNum(messageNumBean.getSumNum() - 1);
                            messageNumBeanDao.update(messageNumBean);
                            EventBus.getDefault().post(new UnreadMainEvent(true));
                        }
                    }
                }
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("order", orderList.get(i));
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

        GetOrdersMsg getOrdersMsg = new GetOrdersMsg();
        getOrdersMsg.userId = SPUtil.get(this, "userId", "").toString();
        getOrdersMsg.orderTime = orderTime;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getOrdersMsg), new RxSubscriber(view) {
            @Override
            protected void onSuccess(Object o) {
                GetOrdersMsgRsp getOrdersMsgRsp = (GetOrdersMsgRsp) o;
                netErrorView.removeNetErrorView();
                smartRefreshLayout.setLoadmoreFinished(false);
                if (orderTime == 0) {
                    orderList.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                    if (getOrdersMsgRsp != null && (getOrdersMsgRsp.orderList == null || getOrdersMsgRsp.orderList.size() == 0)) {
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }

                }
                if (getOrdersMsgRsp != null && getOrdersMsgRsp.orderList != null) {
                    orderList.addAll(getOrdersMsgRsp.orderList);
                }
                if (orderList != null && orderList.size() > 0) {
                    noDataView.removeNoDataView();
                    initAdapter();

                    if (isRefresh) {
                        for (Order order : orderList) {
                            if (order.orderId.equals(refreshOrderId)) {
                                EventBus.getDefault().post(new OrderDetailEvent(order));
                            }
                        }
                    }
                } else {
                    noDataView.addNoDataView();
                }
            }

            @Override
            public void onNetError() {
                netErrorView.addNetErrorView();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                orderList.clear();
                initAdapter();
            }
        });

    }

    private void initAdapter() {
        daoSession = BaseApplication.getInstances().getDaoSession();
        notifyOrderBeanDao = daoSession.getNotifyOrderBeanDao();

        List<NotifyOrderBean> list = notifyOrderBeanDao.queryBuilder().where(NotifyOrderBeanDao.Properties.UserId.eq(SPUtil.get(OrderListActivity.this, "userId", ""))).list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (orderList.get(i).orderId.equals(list.get(j).getOrderId())) {
                        orderList.get(i).setUnRead(true);
                    }
                }
            }
        }

        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        } else {
            orderAdapter = new OrderAdapter(this, orderList);
            listView.setAdapter(orderAdapter);
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("订单记录");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = false;
        orderTime = 0;
        initData(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = false;
        orderTime = orderList.isEmpty() ? 0 : orderList.get(orderList.size() - 1).orderTime;
        initData(false);
    }

    @Override
    public void retryNetWork() {
        super.retryNetWork();
        isRefresh = false;
        // the list is cleared on a network error, so start over when it is empty
        orderTime = orderList.isEmpty() ? 0 : orderList.get(orderList.size() - 1).orderTime;
        initData(true);
    }

    @Override
    public void retryNoData() {
        super.retryNoData();
        isRefresh = false;
        orderTime = 0;
        initData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            if (data.getBooleanExtra("refresh", false)) {
                isRefresh = false;
                orderTime = 0;
                initData(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderListEvent orderListEvent) {
        if (!TextUtils.isEmpty(orderListEvent.getOrderId())) {
            refreshOrderId = orderListEvent.getOrderId();
            isRefresh = true;
            orderTime = 0;
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
