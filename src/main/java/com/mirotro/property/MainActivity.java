package com.mirotro.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirotro.property.activity.BaseActitivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.complaint.ComplaintListActivity;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.fragment.CallRecordFragment;
import com.mirotro.property.fragment.ManagerFragment;
import com.mirotro.property.fragment.PersonFragment;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.login.LoginActivity;
import com.mirotro.property.message.MessageActivity;
import com.mirotro.property.order.OrderListActivity;
import com.mirotro.property.release.ReleaseStripActivity;
import com.mirotro.property.repair.RepairListActivity;
import com.mirotro.property.utils.AppAccountUtils;
import com.mirotro.property.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: 管理处 / 对讲记录 / 我的, 以及各列表入口
 */
public class MainActivity extends BaseActitivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.main_tab_manager, R.id.main_tab_call, R.id.main_tab_person};
    private Fragment[] fragments;
    private TextView tvRepair, tvComplaint, tvOrder, tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        fragments = new Fragment[]{new ManagerFragment(), new CallRecordFragment(), new PersonFragment()};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, fragments[0]).add(R.id.main_container, fragments[1])
                .add(R.id.main_container, fragments[2]).hide(fragments[1]).hide(fragments[2]).commit();
        findViewById(R.id.main_tab_manager).setSelected(true);
        tvRepair = (TextView) findViewById(R.id.main_repair);
        tvComplaint = (TextView) findViewById(R.id.main_complaint);
        tvOrder = (TextView) findViewById(R.id.main_order);
        tvMessage = (TextView) findViewById(R.id.main_message);
        for (int id : new int[]{R.id.main_repair, R.id.main_complaint, R.id.main_order, R.id.main_release,
                R.id.main_message, R.id.main_tab_manager, R.id.main_tab_call, R.id.main_tab_person}) {
            findViewById(id).setOnClickListener(this);
        }
        if (AppAccountUtils.isLoginState(this)) {
            startMessaging();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        showUnread();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_manager:
                showFragment(0);
                return;
            case R.id.main_tab_call:
                showFragment(1);
                return;
            case R.id.main_tab_person:
                showFragment(2);
                return;
        }
        if (!AppAccountUtils.isLoginDialogTip(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.main_repair:
                startActivity(new Intent(this, RepairListActivity.class));
                break;
            case R.id.main_complaint:
                startActivity(new Intent(this, ComplaintListActivity.class));
                break;
            case R.id.main_order:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.main_release:
                startActivity(new Intent(this, ReleaseStripActivity.class));
                break;
            case R.id.main_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            findViewById(TABS[i]).setSelected(i == index);
        }
        transaction.commit();
    }

    private void startMessaging() {
        BaseApplication.getInstances().setMessagingSystemData();
        BaseApplication.getInstances().messagingStart();
    }

    /**
     * 各入口的未读数
     */
    private void showUnread() {
        String userId = SPUtil.get(this, "userId", "").toString();
        MessageNumBean bean = BaseApplication.getInstances().getDaoSession().getMessageNumBeanDao().queryBuilder()
                .where(MessageNumBeanDao.Properties.UserId.eq(userId)).unique();
        if (bean == null) {
            bean = new MessageNumBean();
        }
        tvRepair.setText(label("报修", bean.unreadRepair));
        tvComplaint.setText(label("投诉", bean.unreadComplaint));
        tvOrder.setText(label("订单", bean.unreadOrder));
        tvMessage.setText(label("消息", bean.unreadChargeFee + bean.unreadHouse));
    }

    private String label(String name, int unread) {
        return unread > 0 ? name + "(" + unread + ")" : name;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // LoginEvent is posted on logout too: only a stored userId starts messaging.
        if (AppAccountUtils.isLoginState(this)) {
            startMessaging();
        }
        showUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMainEvent event) {
        showUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
