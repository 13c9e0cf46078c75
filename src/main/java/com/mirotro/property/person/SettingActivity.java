/*
 * Settings screen showing the app version and cache size, with actions to clear the cache, check
 * for updates, open UserProtocolAty and log out. setContentView wires the views, fills the version
 * text, hides the logout entry when no userId is stored, and reads the cache size. Logout asks for
 * confirmation and sends LogoutMsg. On status 1 it stops messaging, clears the stored userId (and
 * the phone unless "is_remember" is set), posts three events and finishes.
 */
package com.mirotro.property.person;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.pmsweb.messages.LogoutMsg;
import com.mirotro.pmsweb.messages.LogoutMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.eventbus.CallRecordEvent;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.update.UpdateVersionUtil;
import com.mirotro.property.utils.AppCleanMgr;
import com.mirotro.property.utils.AppVersionUtil;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseHeadActivity implements View.OnClickListener {

    private LinearLayout cacheLayout,updateLayout,about_layout;
    private TextView tvCache, tvVersion;
    private TextView tvExit;

    /**
     * Holds the size measured when the screen opened, so the toast after clearing can report how
     * much was removed even though the label is re-read afterwards.
     */
    private String cacheSize;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
        // getDataInfo runs after initView because it writes into tvCache.
        getDataInfo();
    }

    private void initView() {
        cacheLayout = (LinearLayout) findViewById(R.id.setting_cache_clear);
        updateLayout = (LinearLayout) findViewById(R.id.setting_update_layout);
        tvCache = (TextView) findViewById(R.id.setting_cache_size);
        tvVersion = (TextView) findViewById(R.id.setting_update_tv);
        about_layout = (LinearLayout) findViewById(R.id.setting_about_layout);
        cacheLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        about_layout.setOnClickListener(this);

        tvExit = (TextView) findViewById(R.id.setting_exit);
        tvExit.setOnClickListener(this);
    }

    private void initData() {
        tvVersion.setText("当前版本:" + AppVersionUtil.getVersionName(this) + " release");
        // An empty userId means logged out, so there is nothing to exit; exit() clears this same
        // key.
        if (TextUtils.isEmpty(SPUtil.get(this, "userId", "").toString())) {
            tvExit.setVisibility(View.GONE);
        }
    }

    private void getDataInfo() {
        // An empty size leaves the label untouched and cacheSize null.
        if (!TextUtils.isEmpty(AppCleanMgr.getAppClearSize(this))) {
            tvCache.setText("(" + AppCleanMgr.getAppClearSize(this) + ")");
            cacheSize = AppCleanMgr.getAppClearSize(this);
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_cache_clear:
                // The size is measured again at click time, so a cache emptied earlier in this
                // visit reports nothing to clean.
                if (TextUtils.isEmpty(AppCleanMgr.getAppClearSize(this))) {
                    ToastUtils.showShort(this, "没有缓存可清理");
                } else {
                    AppCleanMgr.cleanApplicationCacheData(this);
                    // After cleaning, the label shows the new size without the parentheses used on
                    // open.
                    tvCache.setText(AppCleanMgr.getAppClearSize(this));
                    // If the screen opened showing "(2.5MB)", the toast ends in "2.5MB" taken from
                    // cacheSize.
                    ToastUtils.showShort(this, "已清除缓存" + cacheSize);
                }
                break;
            case R.id.setting_update_layout:
                // The instance is not kept; constructing it with rootLayout and true is the whole
                // action.
                new UpdateVersionUtil(this, rootLayout, true);
                break;
            case R.id.setting_exit:
                final CustomDialog customDialog = new CustomDialog(this);
                customDialog.show();
                // Taps outside do not dismiss, so the user must choose explicitly.
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setDialogTitle("确定退出登录?");
                customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(boolean ok) {
                        if (ok) {
                            exit();
                        }
                    }
                });
                break;
            case R.id.setting_about_layout:
                Intent intent = new Intent(this,UserProtocolAty.class);
                startActivity(intent);
                break;
        }
    }

    private void exit() {
        loadingView.getTextView().setText("正在退出...");
        LogoutMsg logoutMsg = new LogoutMsg();
        logoutMsg.userId = SPUtil.get(this, "userId", "").toString();
        HttpHelper.subscriber(HttpHelper.getInstance().observable(logoutMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object t) {
                LogoutMsgRsp logoutMsgRsp = (LogoutMsgRsp) t;
                // A null response or any status other than 1 leaves the user logged in and the
                // screen open.
                if (logoutMsgRsp != null && logoutMsgRsp.status == 1) {
                    BaseApplication.getInstances().messagingStop();
                    // With the default false, the saved phone is cleared unless the user chose to
                    // be remembered.
                    boolean rem = (boolean) SPUtil.get(SettingActivity.this, "is_remember", false);
                    if (!rem) {
                        SPUtil.put(SettingActivity.this, "phone", "");
                    }
                    // Emptying userId is what initData here and UserInfo.getUserInfo test as
                    // logged out.
                    SPUtil.put(SettingActivity.this, "userId", "");
                    // The three events are posted only after the stored values have been cleared.
                    EventBus.getDefault().post(new CallRecordEvent(true));
                    EventBus.getDefault().post(new LoginEvent(true));
                    EventBus.getDefault().post(new UnreadMainEvent(false));
                    finish();
                }
            }
        });
    }
}
