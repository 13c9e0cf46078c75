/*
 * Shows the logged-in user's locally stored notices, house audit notices and charge fee notices
 * from greenDAO tables, as one list with the newest first. It also keeps a per-user MessageNumBean
 * counter row in step when notices are read or deleted. initLocalData reloads both tables filtered
 * by the "userId" saved through SPUtil, turns each row into a MessageListBean tagged type 1 or 2,
 * sorts them, and refreshes the adapter. It runs at start, on pull-to-refresh and after each
 * change. A tap opens the detail screen and marks the notice read; a long press deletes one
 * notice, and the title bar action deletes all of them. Every counter change posts an
 * UnreadMainEvent.
 */
package com.mirotro.property.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.bean.MessageListBean;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.gen.NotifyChargeFeeBeanDao;
import com.mirotro.property.gen.NotifyHouseAuditBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.greendao.NotifyChargeFeeBean;
import com.mirotro.property.greendao.NotifyHouseAuditBean;
import com.mirotro.property.message.adapter.MessageListAdapter;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseHeadActivity implements OnRefreshListener, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout deleteRootLayout, deleteLayout;
    private TextView tvDelete;
    private ImageView ivDelete;
    private ListView listView;
    private MessageListAdapter messageListAdapter;
    /**
     * The single list object the adapter is built with; initLocalData clears and refills it in
     * place, so notifyDataSetChanged sees new content. Click positions index into this list.
     */
    private List<MessageListBean> messageListBeanList = new ArrayList<>();

    private DaoSession daoSession;
    private NotifyHouseAuditBeanDao notifyHouseAuditBeanDao;
    private NotifyChargeFeeBeanDao notifyChargeFeeBeanDao;
    /**
     * Hold the rows from the last initLocalData; the tap and delete handlers search these lists
     * for the stored bean behind a list entry.
     */
    private List<NotifyHouseAuditBean> notifyHouseAuditBeanList = new ArrayList<>();
    private List<NotifyChargeFeeBean> notifyChargeFeeBeanList = new ArrayList<>();

    /**
     * Looked up from daoSession each time it is used, so daoSession must already be set by
     * initLocalData.
     */
    private MessageNumBeanDao messageNumBeanDao;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message;
    }

    @Override
    protected void setContentView() {
        // initView must come first, because initLocalData ends in initAdapter, which uses listView
        // and smartRefreshLayout.
        initView();
        initLocalData();
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.message_smartfreshlayout);
        listView = (ListView) findViewById(R.id.message_listview);
        smartRefreshLayout.setOnRefreshListener(this);

        deleteRootLayout = (LinearLayout) findViewById(R.id.message_delete_root_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.message_delete_layout);
        ivDelete = (ImageView) findViewById(R.id.message_delete_iv);
        tvDelete = (TextView) findViewById(R.id.message_delete_tv);

        deleteLayout.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        // Long press asks for confirmation before deleting a single notice; position is read again
        // inside the dialog callback.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CustomDialog customDialog = new CustomDialog(MessageActivity.this);
                customDialog.show();
                customDialog.setDialogTitle("删除该消息通知?");
                customDialog.setDialogText("删除后将不可回复!");
                customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(boolean isOK) {
                        if (isOK) {
                            // The row's type picks the table: charge notices carry a houseId too.
                            if (messageListBeanList.get(position).getType() == 1) {
                                // A type 1 entry matches a stored notice on houseId and
                                // houseUserId together, and only the first match is deleted.
                                for (NotifyHouseAuditBean notifyHouseAuditBean : notifyHouseAuditBeanList) {
                                    if (messageListBeanList.get(position).getHouseId().equals(notifyHouseAuditBean.getHouseId())
                                            && messageListBeanList.get(position).getHouseUserId().equals(notifyHouseAuditBean.getHouseUserId())) {
                                        notifyHouseAuditBeanDao.delete(notifyHouseAuditBean);
                                        // Calling onItemClickData with isLongClick true reuses its
                                        // mark-read path without opening a screen, so an unread
                                        // notice lowers the unread counters before it goes.
                                        onItemClickData(true, position);
                                        // Reloads from the database so the deleted notice leaves
                                        // the list; the rebuilt list no longer fits position, so stop.
                                        initLocalData();
                                        break;
                                    }
                                }
                            } else if (!TextUtils.isEmpty(messageListBeanList.get(position).getChargeId())) {
                                for (NotifyChargeFeeBean notifyChargeFeeBean : notifyChargeFeeBeanList) {
                                    if (messageListBeanList.get(position).getChargeId().equals(notifyChargeFeeBean.getChargeId())) {
                                        notifyChargeFeeBeanDao.delete(notifyChargeFeeBean);
                                        onItemClickData(true, position);
                                        initLocalData();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickData(false, position);
            }
        });
    }

    // type 1: house audit notice, type 2: charge fee notice
    private void onItemClickData(boolean isLongClick, int position) {
        // A tap opens the detail screen for the entry's type, and then, if the entry was unread,
        // the matching stored notice is marked read and the counters are lowered. Example:
        // unreadHouse 2 and sumNum 5 become 1 and 4. With unreadHouse already 0, the notice is
        // still marked read, but the counter row is left unchanged.
        if (messageListBeanList.get(position).getType() == 1) {
            if (!isLongClick) {
                // MessageHouseActivity reads these two extras; "userId" carries the row's
                // houseUserId, not the logged-in user's id.
                Intent intent = new Intent(MessageActivity.this, MessageHouseActivity.class);
                intent.putExtra("userId", messageListBeanList.get(position).getHouseUserId());
                intent.putExtra("houseId", messageListBeanList.get(position).getHouseId());
                startActivity(intent);
            }
            // The entry's read flag is a copy taken at the last load; the loop also requires the
            // stored bean to be unread, so one notice is counted down once.
            if (!messageListBeanList.get(position).isRead()) {
                for (NotifyHouseAuditBean notifyHouseAuditBean : notifyHouseAuditBeanList) {
                    if (notifyHouseAuditBean.getHouseId().equals(messageListBeanList.get(position).getHouseId())
                            && notifyHouseAuditBean.getHouseUserId().equals(messageListBeanList.get(position).getHouseUserId())
                            && !notifyHouseAuditBean.getIsRead()) {
                        notifyHouseAuditBean.setIsRead(true);
                        notifyHouseAuditBeanDao.update(notifyHouseAuditBean);

                        // The counter row is found by the same SPUtil "userId"; unique() yields
                        // null when no row matches, and the check below then skips the counter
                        // update.
                        messageNumBeanDao = daoSession.getMessageNumBeanDao();
                        MessageNumBean messageNumBean = messageNumBeanDao.queryBuilder().where(MessageNumBeanDao.Properties.UserId.eq(
                                SPUtil.get(this, "userId", ""))).unique();
                        if (messageNumBean != null && messageNumBean.getUnreadHouse() > 0) {
                            messageNumBean.setUnreadHouse(messageNumBean.getUnreadHouse() - 1);
                            messageNumBean.setSumNum(messageNumBean.getSumNum() - 1);
                            messageNumBeanDao.update(messageNumBean);
                            EventBus.getDefault().post(new UnreadMainEvent(true));
                        }

                        // Reloads so the row shows as read; the loop breaks because the lists were
                        // just replaced.
                        initLocalData();
                        break;
                    }
                }
            }

        } else if (messageListBeanList.get(position).getType() == 2) {
            if (!isLongClick) {
                // MessagePayActivity reads the "chargeId" extra to fetch the charge.
                Intent intent = new Intent(MessageActivity.this, MessagePayActivity.class);
                intent.putExtra("chargeId", messageListBeanList.get(position).getChargeId());
                startActivity(intent);
            }

            if (!messageListBeanList.get(position).isRead()) {
                for (NotifyChargeFeeBean notifyChargeFeeBean : notifyChargeFeeBeanList) {
                    // Marking a charge notice read needs both chargeId and chargeUserId to match,
                    // while deleting one matches on chargeId alone.
                    if (notifyChargeFeeBean.getChargeId().equals(messageListBeanList.get(position).getChargeId())
                            && notifyChargeFeeBean.getChargeUserId().equals(messageListBeanList.get(position).getChargeUserId())
                            && !notifyChargeFeeBean.getIsRead()) {
                        notifyChargeFeeBean.setIsRead(true);
                        notifyChargeFeeBeanDao.update(notifyChargeFeeBean);

                        messageNumBeanDao = daoSession.getMessageNumBeanDao();
                        MessageNumBean messageNumBean = messageNumBeanDao.queryBuilder().where(MessageNumBeanDao.Properties.UserId.eq(
                                SPUtil.get(this, "userId", ""))).unique();
                        if (messageNumBean != null && messageNumBean.getUnreadChargeFee() > 0) {
                            messageNumBean.setUnreadChargeFee(messageNumBean.getUnreadChargeFee() - 1);
                            messageNumBean.setSumNum(messageNumBean.getSumNum() - 1);
                            messageNumBeanDao.update(messageNumBean);
                            EventBus.getDefault().post(new UnreadMainEvent(true));
                        }
                        initLocalData();
                        break;
                    }
                }
            }
        }
    }

    private void initLocalData() {
        // daoSession and both DAOs are fetched again on every call, so the handlers that run after
        // a reload use the current ones.
        daoSession = BaseApplication.getInstances().getDaoSession();
        notifyHouseAuditBeanDao = daoSession.getNotifyHouseAuditBeanDao();
        notifyChargeFeeBeanDao = daoSession.getNotifyChargeFeeBeanDao();
        notifyHouseAuditBeanList = notifyHouseAuditBeanDao.queryBuilder().where(
                NotifyHouseAuditBeanDao.Properties.UserId.eq(SPUtil.get(this, "userId", ""))).list();
        notifyChargeFeeBeanList = notifyChargeFeeBeanDao.queryBuilder().where(
                NotifyChargeFeeBeanDao.Properties.UserId.eq(SPUtil.get(this, "userId", ""))).list();
        // The list is cleared only after both queries, then filled with house notices followed by
        // charge notices before sorting.
        messageListBeanList.clear();

        if (notifyHouseAuditBeanList != null && notifyHouseAuditBeanList.size() > 0) {
            for (NotifyHouseAuditBean notifyHouseAuditBean : notifyHouseAuditBeanList) {
                MessageListBean messageListBean = new MessageListBean();

                messageListBean.setType(1);
                messageListBean.setRead(notifyHouseAuditBean.getIsRead());
                messageListBean.setTitle("房屋审核通知");
                // Appending "" turns the getter's value into a String.
                messageListBean.setUserName(notifyHouseAuditBean.getUserName() + "");
                // The text joins user, community, unit and house. For example, user "Owner",
                // community "Park", unit "U1" and house "301" give "Owner:ParkU1-301".
                messageListBean.setText(notifyHouseAuditBean.getUserName() + ":" + notifyHouseAuditBean.getCommName() + notifyHouseAuditBean.getUnitName()
                        + "-" + notifyHouseAuditBean.getHouseName());
                messageListBean.setTime(notifyHouseAuditBean.getNotifyTime());
                // houseId and houseUserId are the keys the tap and delete handlers match on for
                // type 1 entries.
                messageListBean.setHouseId(notifyHouseAuditBean.getHouseId());
                messageListBean.setHouseUserId(notifyHouseAuditBean.getHouseUserId());
                messageListBeanList.add(messageListBean);
            }
        }

        if (notifyChargeFeeBeanList != null && notifyChargeFeeBeanList.size() > 0) {
            for (NotifyChargeFeeBean notifyChargeFeeBean : notifyChargeFeeBeanList) {
                MessageListBean messageListBean = new MessageListBean();

                messageListBean.setType(2);
                messageListBean.setRead(notifyChargeFeeBean.getIsRead());
                messageListBean.setTitle("物业缴费通知");
                messageListBean.setUserName(notifyChargeFeeBean.getUserName() + "");
                messageListBean.setText(notifyChargeFeeBean.getUserName() + ":" + notifyChargeFeeBean.getCommName() + notifyChargeFeeBean.getUnitName()
                        + "-" + notifyChargeFeeBean.getHouseName());
                messageListBean.setTime(notifyChargeFeeBean.getNotifyTime());
                // Charge entries keep houseId, chargeUserId and chargeId but no houseUserId, so
                // the handlers match them by the charge fields.
                messageListBean.setHouseId(notifyChargeFeeBean.getHouseId());
                messageListBean.setChargeUserId(notifyChargeFeeBean.getChargeUserId());
                messageListBean.setChargeId(notifyChargeFeeBean.getChargeId());
                messageListBeanList.add(messageListBean);
            }
        }

        if (messageListBeanList != null && !messageListBeanList.isEmpty()) {
            // newest first
            Collections.sort(messageListBeanList, new Comparator<MessageListBean>() {
                @Override
                public int compare(MessageListBean object1, MessageListBean object2) {
                    // The arguments are swapped to get descending order: times 100 and 200 sort as
                    // 200, then 100.
                    return Long.compare(object2.getTime(), object1.getTime());
                }
            });
        }
        // initAdapter runs even for an empty list, so the no-data view and the refresh state are
        // always updated.
        initAdapter();
    }

    /**
     * The adapter is created on the first non-empty load; later loads only notify it, since it
     * holds messageListBeanList itself. An empty list shows the no-data view and leaves any
     * adapter alone, and finishRefresh runs in both cases.
     */
    private void initAdapter() {
        if (messageListBeanList != null && messageListBeanList.size() > 0) {
            noDataView.removeNoDataView();
            if (messageListAdapter != null) {
                messageListAdapter.notifyDataSetChanged();
            } else {
                messageListAdapter = new MessageListAdapter(this, messageListBeanList);
                listView.setAdapter(messageListAdapter);
            }
        } else {
            noDataView.addNoDataView();
        }

        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("消息");
        // The delete-all dialog is offered only when the list has entries, so messageListAdapter
        // has already been created by then.
        titleBarView.setRightTextOnClickListener("删除", new TitleBarView.OnRightTextOnClickListener() {
            @Override
            public void OnClick(View v) {
                if (messageListBeanList.size() > 0) {
                    CustomDialog customDialog = new CustomDialog(MessageActivity.this);
                    customDialog.show();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setDialogTitle("是否删除所有记录？");
                    customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean isOK) {
                            if (isOK) {
                                // The visible list is emptied first; the database rows are deleted
                                // after that, and the list is not reloaded.
                                messageListBeanList.clear();
                                messageListAdapter.notifyDataSetChanged();
                                noDataView.addNoDataView();

                                // Unread counts are taken before the delete, since afterwards no
                                // rows remain to count. IsRead is compared with 0, meaning unread.
                                // Only the current user's notices are deleted.
                                long unreadHouse = notifyHouseAuditBeanDao.queryBuilder().where(
                                        NotifyHouseAuditBeanDao.Properties.UserId.eq(SPUtil.get(getApplication(), "userId", "")),
                                        NotifyHouseAuditBeanDao.Properties.IsRead.eq(0)).count();
                                notifyHouseAuditBeanDao.deleteInTx(notifyHouseAuditBeanDao.queryBuilder().where(
                                        NotifyHouseAuditBeanDao.Properties.UserId.eq(SPUtil.get(getApplication(), "userId", ""))).list());

                                long unreadChargeFee = notifyChargeFeeBeanDao.queryBuilder().where(
                                        NotifyChargeFeeBeanDao.Properties.UserId.eq(SPUtil.get(getApplication(), "userId", "")),
                                        NotifyChargeFeeBeanDao.Properties.IsRead.eq(0)).count();
                                notifyChargeFeeBeanDao.deleteInTx(notifyChargeFeeBeanDao.queryBuilder().where(
                                        NotifyChargeFeeBeanDao.Properties.UserId.eq(SPUtil.get(getApplication(), "userId", ""))).list());

                                messageNumBeanDao = daoSession.getMessageNumBeanDao();
                                MessageNumBean messageNumBean = messageNumBeanDao.queryBuilder().where(MessageNumBeanDao.Properties.UserId.eq(
                                        SPUtil.get(MessageActivity.this, "userId", ""))).unique();
                                // Per-type counters reset to zero, and sumNum loses the unread
                                // notices just counted and the unread orders. Example: sumNum 7, 2
                                // unread house, 3 unread charge and 1 unread order leaves 1.
                                if (messageNumBean != null) {
                                    // unreadOrder is read before setUnreadOrder(0), so the
                                    // subtraction below still uses the old value.
                                    int unreadOrder = messageNumBean.getUnreadOrder();
                                    messageNumBean.setUnreadHouse(0);
                                    messageNumBean.setUnreadChargeFee(0);
                                    messageNumBean.setUnreadOrder(0);
                                    // The long counts are cast to int for the subtraction.
                                    int sumNum = messageNumBean.getSumNum() - (int) unreadHouse - (int) unreadChargeFee - unreadOrder;
                                    messageNumBean.setSumNum(sumNum);
                                    messageNumBeanDao.update(messageNumBean);
                                    // The event is posted only when a counter row exists for the
                                    // user.
                                    EventBus.getDefault().post(new UnreadMainEvent(true));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads from the local database only; initAdapter then calls
        // finishRefresh.
        initLocalData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_delete_layout:
                break;

            default:
                break;
        }
    }
}
