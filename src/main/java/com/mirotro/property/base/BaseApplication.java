package com.mirotro.property.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.happy.commom.util.LvCrashHandler;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.mirotro.pmsweb.messages.AcmMsg;
import com.mirotro.pmsweb.messages.ChargeFeeNotifyMsg;
import com.mirotro.pmsweb.messages.ComplaintNotifyMsg;
import com.mirotro.pmsweb.messages.GetUserPushMsg;
import com.mirotro.pmsweb.messages.HouseAuditNotifyMsg;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.OrderNotifyMsg;
import com.mirotro.pmsweb.messages.RepairNotifyMsg;
import com.mirotro.pmsweb.messages.UploadCrashFileMsg;
import com.mirotro.pmsweb.messages.VTAcceptMsg;
import com.mirotro.pmsweb.messages.VTAnswerMsg;
import com.mirotro.pmsweb.messages.VTApplyMsg;
import com.mirotro.pmsweb.messages.VTBusyMsg;
import com.mirotro.pmsweb.messages.VTCandidateMsg;
import com.mirotro.pmsweb.messages.VTOfferMsg;
import com.mirotro.pmsweb.messages.VTTerminateMsg;
import com.mirotro.property.R;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.eventbus.VideoEvent;
import com.mirotro.property.gen.CallRecordBeanDao;
import com.mirotro.property.gen.DaoMaster;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.gen.NotifyChargeFeeBeanDao;
import com.mirotro.property.gen.NotifyComplaintBeanDao;
import com.mirotro.property.gen.NotifyHouseAuditBeanDao;
import com.mirotro.property.gen.NotifyOrderBeanDao;
import com.mirotro.property.gen.NotifyRepairBeanDao;
import com.mirotro.property.greendao.CallRecordBean;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.greendao.MyDevOpenHelper;
import com.mirotro.property.greendao.NotifyChargeFeeBean;
import com.mirotro.property.greendao.NotifyComplaintBean;
import com.mirotro.property.greendao.NotifyHouseAuditBean;
import com.mirotro.property.greendao.NotifyOrderBean;
import com.mirotro.property.greendao.NotifyRepairBean;
import com.mirotro.property.greendao.SysParamBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.login.LoginActivity;
import com.mirotro.property.messaging.MessagingSystem;
import com.mirotro.property.messaging.NotifyCallback;
import com.mirotro.property.person.SystemInfo;
import com.mirotro.property.push.huawei.HMSAgent;
import com.mirotro.property.utils.AppAccountUtils;
import com.mirotro.property.utils.DeviceManufacturerUtils;
import com.mirotro.property.utils.DeviceUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.MsgUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.video.CalledActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application {
    public static final String TAG = "com.mirotro.property";
    public static BaseApplication instances;
    // 小米push的id appKey
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private DaoSession daoSession;
    private CallRecordBeanDao callRecordBeanDao;
    private MessageNumBeanDao messageNumBeanDao;
    private NotifyRepairBeanDao notifyRepairBeanDao;
    private NotifyComplaintBeanDao notifyComplaintBeanDao;
    private NotifyChargeFeeBeanDao notifyChargeFeeBeanDao;
    private NotifyHouseAuditBeanDao notifyHouseAuditBeanDao;
    private NotifyOrderBeanDao notifyOrderBeanDao;
    private DaoMaster daoMaster;
    private SQLiteDatabase sqLiteDatabase;
    private LvCrashHandler crashHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references must be set before anything else in onCreate. initGreenDao passes
        // instances as the Context, and initNotify reaches the database through getInstances().
        // Both are null until this point.
        baseApplication = this;
        instances = this;
        Log.i("BaseApplication", "BuildConfig.HTTP: http://app.property-service.example:8083/");

        // Crash files go to mirotro_pms/crash on external storage. The listener uploads a file only
        // if it exists when the crash is reported.
        crashHandler = new LvCrashHandler(this);
        crashHandler.setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mirotro_pms/crash");
        crashHandler.setOnCrashListener(new LvCrashHandler.OnCrashListener() {
            @Override
            public void onCrashed(Context context, File file) {
                if (file.exists()) {
                    upLoadFile_pms(file);
                }
            }
        });

        // The database has to be open before initNotify, because getDaeServerIP and
        // getDaeServerPort read SysParamBean rows through the session created here.
        initGreenDao();
        SystemInfo.getInstance().getSystemInfo(this, null);

        // Only the process named exactly "com.mirotro.property" sets up messaging. Any other
        // process of the app leaves messagingSystem null, so messagingStart and messagingStop do
        // nothing there.
        if (getAppName(android.os.Process.myPid()).equals("com.mirotro.property")) {
            initNotify();
        }

        //注册华为推送
        if (DeviceUtils.getDeviceManufacturer().equals(DeviceManufacturerUtils.HUAWEI)) {
            HMSAgent.init(this);
        } else if (DeviceUtils.getDeviceManufacturer().equals(DeviceManufacturerUtils.Xiaomi)) {
            // 注册小米推送
            initXiaomiPush();
        }
        disableAPIDialog();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MyLifecycleObserver());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate runs, so classes in
        // secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    private void initXiaomiPush() {
        // Push registration happens only in the process whose name equals the package name. The
        // logger below is installed in every process that reaches this method.
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        // 打开Log
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtil.e("小米推送：" + TAG + content, "" + t);
            }

            @Override
            public void log(String content) {
                LogUtil.e("小米推送：" + TAG, content);
            }
        };
        Logger.setLogger(this, newLogger);
    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns false when no running process entry matches both this pid and the package name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private static Context baseApplication;

    public static Context getAppContext() {
        return baseApplication;
    }

    public static BaseApplication getInstances() {
        return instances;
    }

    public void initGreenDao() {
        // Opens or creates the "mirotro_db" database. instances must already be set, because it is
        // the Context passed here.
        MyDevOpenHelper myDevOpenHelper = new MyDevOpenHelper(instances, "mirotro_db", null);
        sqLiteDatabase = myDevOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(sqLiteDatabase);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return sqLiteDatabase;
    }

    public LvCrashHandler getCrashHandler() {
        return crashHandler;
    }

    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();

        // Returns the name of the first entry with a matching pid, or null when none matches.
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcessInfoList.iterator(); iterator.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    // -- 通讯系统
    MessagingSystem messagingSystem;
    private int activityCount = 0;

    /**
     * 初始化通讯系统信息
     */
    private void initNotify() {
        // Any exception during setup is caught here, including a non-numeric DaeServerPort.
        // messagingSystem may then be null or only partly configured.
        try {
            String userId = getLoginUserId();
            String serverIP = getDaeServerIP();
            int serverPort = getDaeServerPort();
            messagingSystem = new MessagingSystem();
            messagingSystem.createInstance();
            messagingSystem.setPostData(userId, SPUtil.get(instances, "sessionId", "").toString());
            // The server address is overridden only when a DaeServerIP parameter exists. The port
            // is never applied on its own.
            if (serverIP.length() > 0) {
                messagingSystem.setServerAddress(serverIP, serverPort);
            }
            messagingSystem.setNotifyCallback(notifyCallback);
            // 登录状态下网络变化时重新检测网络(首次注册时的粘性广播除外)
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isInitialStickyBroadcast() && AppAccountUtils.isLoginState(context)) {
                        messagingSystem.onNetworkChange();
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseApplication", e.getMessage());
        }
    }

    /**
     * 启动通讯系统
     */
    public void messagingStart() {
        if (messagingSystem != null) {
            messagingSystem.start();
        }
    }

    /**
     * 设置登录用户id及请求ip,port
     */
    public void setMessagingSystemData() {
        if (messagingSystem != null) {
            messagingSystem.setPostData(SPUtil.get(instances, "userId", "").toString(), SPUtil.get(instances, "sessionId", "").toString());
            String serverIP = getDaeServerIP();
            int serverPort = getDaeServerPort();
            if (serverIP.length() > 0) {
                messagingSystem.setServerAddress(serverIP, serverPort);
            }
        }
    }

    /**
     * 推送回调
     */
    NotifyCallback notifyCallback = new NotifyCallback() {
        @Override
        public void onNotifyMessage() {
            getMessage();
        }
    };

    /**
     * 获得UserId
     * @return
     */
    private String getLoginUserId() {
        return SPUtil.get(instances, "userId", "").toString();
    }

    /**
     * 获得后台推送IP
     * @return
     */
    private String getDaeServerIP() {
        //从数据库读取系统参数
        List<SysParamBean> sysParamBeanList = getInstances().getDaoSession().getSysParamBeanDao().loadAll();
        // The first row whose paramCode matches wins. An empty or missing table gives "".
        if (sysParamBeanList != null && sysParamBeanList.size() > 0) {
            for (SysParamBean sysParamBean : sysParamBeanList) {
                if (sysParamBean.paramCode.equals("DaeServerIP")) {
                    return sysParamBean.paramValue;
                }
            }
        }
        return "";
    }

    /**
     * 获得后台推送端口号
     * @return
     */
    private int getDaeServerPort() {
        //从数据库读取系统参数
        List<SysParamBean> sysParamBeanList = getInstances().getDaoSession().getSysParamBeanDao().loadAll();
        if (sysParamBeanList != null && sysParamBeanList.size() > 0) {
            for (SysParamBean sysParamBean : sysParamBeanList) {
                if (sysParamBean.paramCode.equals("DaeServerPort")) {
                    // A non-numeric value throws NumberFormatException to the caller. initNotify
                    // catches it, but setMessagingSystemData does not.
                    return Integer.parseInt(sysParamBean.paramValue);
                }
            }
        }
        // 0 is returned when the parameter is absent. Callers use the port only when an IP was
        // also found.
        return 0;
    }

    /**
     * 拉取推送消息
     */
    private void getMessage() {
        GetUserPushMsg getUserPushMsg = new GetUserPushMsg();
        getUserPushMsg.userId = SPUtil.get(instances, "userId", "").toString();
        getUserPushMsg.sessionId = SPUtil.get(instances, "sessionId", "").toString();
        // Pull loop: each handled message type calls getMessage again, so messages are fetched one
        // request at a time until the server returns a type outside this list. 4008 logs the user
        // out and offers to sign in again, 4011 is only logged, and any other type ends the chain silently.
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getUserPushMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                // Every response is cast to AcmMsg before its type is checked, so the cast must
                // succeed for any reply to this request.
                AcmMsg acmMsg = (AcmMsg) o;
                switch (acmMsg.msgType) {
                    case MsgType.VTApplyMsg:
                    case MsgType.VTAcceptMsg://主叫
                    case MsgType.VTTerminateMsg://主叫+被叫
                    case MsgType.VTOfferMsg://被叫
                    case MsgType.VTAnswerMsg://主叫
                    case MsgType.VTCandidateMsg://主叫+被叫
                    case MsgType.RepairNotifyMsg:
                    case MsgType.ComplaintNotifyMsg:
                    case MsgType.ChargeFeeNotifyMsg:
                    case MsgType.HouseAuditNotifyMsg:
                    case MsgType.OrderNotifyMsg:
                        pushDeal(acmMsg);
                        getMessage();
                        break;
                    case MsgType.ForceLogoutMsg:
                        LogUtil.e("异地登录：============================================================");
                        exit();
                        showDialog();
                        break;
                    case MsgType.NoneUserPushMsg:
                        Log.i("aaa", "4011: ");
                        break;
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void exit() {
        messagingStop();
        //1 关闭通信 2 如果没有记住密码，清除登录信息，如果记住密码不清除 3 发送广播，关闭activity跳转到登录页
        boolean is_remember = (boolean) SPUtil.get(instances, "is_remember", false);
        if (!is_remember){
            SPUtil.put(instances, "phone", "");
        }
        // sessionId is left as is. Only userId, and phone when the password is not remembered, are
        // cleared before LoginEvent is posted.
        SPUtil.put(instances, "userId", "");
        EventBus.getDefault().post(new LoginEvent(true));
        //清空角标
        EventBus.getDefault().post(new UnreadMainEvent(false));
    }

    /**
     * 停止通讯系统
     */
    public void messagingStop() {
        if (messagingSystem != null) {
            messagingSystem.stop();
        }
    }

    /**
     * 处理推送消息
     *
     * @param acmMsg
     */
    private void pushDeal(AcmMsg acmMsg) {
        // A message that arrives while logged out is dropped here. getMessage has already queued
        // the next pull, so the backlog is still drained, just without being recorded.
        if (!AppAccountUtils.isLoginState(this)) {//是否在登录状态
            return;
        }
        // Incoming call request (cast to VTApplyMsg). It is dropped if a task already has
        // CalledActivity at its base, if it is more than a minute old, or if it repeats the caller
        // of the current call. If another call is in progress, it is stored as a record with
        // talkTime 0 and answer false, and a VTBusyMsg is sent back instead of ringing.
        if (acmMsg.msgType == MsgType.VTApplyMsg) {
            if (isExistActivity(CalledActivity.class)) {//通话activity存在
                return;
            }
            VTApplyMsg msg = (VTApplyMsg) acmMsg;
            if (isOverTime(msg.msgTime)) {
                return;
            }
            if (msg.callerId.equals(CalledActivity.curCallingId)) {
                return;
            }
            if (!TextUtils.isEmpty(CalledActivity.curCallingId)) {
                CallRecordBean callRecordBean = new CallRecordBean();
                callRecordBean.setUserId(SPUtil.get(instances, "userId", "").toString());
                callRecordBean.setTitle(msg.callerName + "");
                callRecordBean.setTime(System.currentTimeMillis());
                callRecordBean.setTalkTime(0L);
                callRecordBean.setAnswer(false);
                callRecordBean.setOpen(false);
                daoSession = BaseApplication.getInstances().getDaoSession();
                callRecordBeanDao = daoSession.getCallRecordBeanDao();
                callRecordBeanDao.insert(callRecordBean);
                VTBusyMsg vtBusyMsg = new VTBusyMsg();
                vtBusyMsg.userId = SPUtil.get(this, "userId", "").toString();
                vtBusyMsg.callType = msg.callType;
                vtBusyMsg.callNo = msg.callNo;
                vtBusyMsg.callerId = msg.callerId;
                vtBusyMsg.calleeId = msg.calleeId;
                HttpHelper.subscriber(HttpHelper.getInstance().observable(vtBusyMsg), new RxSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                    }
                });
                return;
            }
            // The screen is woken and the keyguard dismissed before the record is written and
            // CalledActivity is launched.
            wakeUpAndUnlock();
            CallRecordBean callRecordBean = new CallRecordBean();
            callRecordBean.setUserId(SPUtil.get(instances, "userId", "").toString());
            callRecordBean.setTitle(msg.callerName + "");
            callRecordBean.setTime(System.currentTimeMillis());
            daoSession = BaseApplication.getInstances().getDaoSession();
            callRecordBeanDao = daoSession.getCallRecordBeanDao();
            callRecordBeanDao.insert(callRecordBean);

            Intent intent = new Intent(instances, CalledActivity.class);
            // The activity receives the same timestamp that was stored in the call record just
            // inserted.
            intent.putExtra("time", callRecordBean.getTime());
            intent.putExtra("msgType", msg.msgType);
            intent.putExtra("calleeId", msg.calleeId);
            intent.putExtra("msgId", msg.msgId);
            intent.putExtra("msgTime", msg.msgTime);
            intent.putExtra("callType", msg.callType);
            intent.putExtra("callerId", msg.callerId);
            intent.putExtra("msgVersion", msg.msgVersion);
            intent.putExtra("callerName", msg.callerName);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the Application
            // context. CLEAR_TOP reuses an existing CalledActivity in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            instances.startActivity(intent);
        } else if (acmMsg.msgType == MsgType.VTAcceptMsg) {
            VTAcceptMsg msg = (VTAcceptMsg) acmMsg;
            if (isOverTime(msg.msgTime)) {
                return;
            }
            // Only the caller acts on an accept. Both branches post the same event, so an accept
            // and a refusal reach subscribers alike.
            if (SPUtil.get(instances, "userId", "").toString().equals(msg.callerId)) {
                boolean accept = msg.accepted;
                if (accept) {
                    EventBus.getDefault().post(new VideoEvent(msg));
                } else {
                    EventBus.getDefault().post(new VideoEvent(msg));
                }
            }
        } else if (acmMsg.msgType == MsgType.VTOfferMsg) {
            VTOfferMsg msg = (VTOfferMsg) acmMsg;
            if (isOverTime(msg.msgTime)) {
                return;
            }
            // Offers are delivered only to the callee. Answers below go only to the caller, and
            // candidates and terminates go to either party.
            if (SPUtil.get(instances, "userId", "").toString().equals(msg.calleeId)) {
                EventBus.getDefault().post(new VideoEvent(msg));
            }
        } else if (acmMsg.msgType == MsgType.VTAnswerMsg) {
            VTAnswerMsg msg = (VTAnswerMsg) acmMsg;
            if (isOverTime(msg.msgTime)) {
                return;
            }
            if (SPUtil.get(instances, "userId", "").toString().equals(msg.callerId)) {
                EventBus.getDefault().post(new VideoEvent(msg));
            }
        } else if (acmMsg.msgType == MsgType.VTCandidateMsg) {
            VTCandidateMsg msg = (VTCandidateMsg) acmMsg;
            if (isOverTime(msg.msgTime)) {
                return;
            }
            if (SPUtil.get(instances, "userId", "").toString().equals(msg.callerId) || SPUtil.get(instances, "userId", "").toString().equals(msg.calleeId)) {
                EventBus.getDefault().post(new VideoEvent(msg));
            }
        } else if (acmMsg.msgType == MsgType.VTTerminateMsg) {
            VTTerminateMsg msg = (VTTerminateMsg) acmMsg;
            // Unlike the other call types, on the callee's side (a call in CalledActivity) the
            // caller is matched against the current call before the age check. A terminate for
            // any other caller is ignored even when fresh; the caller's side has no current
            // incoming call and takes it.
            if (!TextUtils.isEmpty(CalledActivity.curCallingId) && !msg.callerId.equals(CalledActivity.curCallingId)) {
                return;
            }
            if (isOverTime(msg.msgTime)) {
                return;
            }
            if (SPUtil.get(instances, "userId", "").toString().equals(msg.callerId) || SPUtil.get(instances, "userId", "").toString().equals(msg.calleeId)) {
                EventBus.getDefault().post(new VideoEvent(msg));
            }
        }

        // This second chain handles notification types only. The call types above match none of
        // its branches, so for them the method ends after the first chain.
        daoSession = BaseApplication.getInstances().getDaoSession();
        if (acmMsg.msgType == MsgType.RepairNotifyMsg) {
            RepairNotifyMsg msg = (RepairNotifyMsg) acmMsg;
            LogUtil.i("aaa", acmMsg.msgType + " 加载通知到db->NotifyRepairBean :" + new Gson().toJson(msg));
            notifyRepairBeanDao = daoSession.getNotifyRepairBeanDao();
            NotifyRepairBean notifyRepairBean = new NotifyRepairBean();
            // Every notification row is tagged with the current userId, so rows from different
            // accounts stay separate in the shared tables.
            notifyRepairBean.setUserId(SPUtil.get(this, "userId", "").toString() + "");
            notifyRepairBean.setRepairId(msg.repairId + "");
            notifyRepairBeanDao.insert(notifyRepairBean);
            setUnreadNumber(msg);
        } else if (acmMsg.msgType == MsgType.ComplaintNotifyMsg) {
            ComplaintNotifyMsg msg = (ComplaintNotifyMsg) acmMsg;
            LogUtil.i("aaa", acmMsg.msgType + " 加载通知到db->NotifyComplaintBean :" + new Gson().toJson(msg));
            notifyComplaintBeanDao = daoSession.getNotifyComplaintBeanDao();
            NotifyComplaintBean notifyComplaintBean = new NotifyComplaintBean();
            notifyComplaintBean.setUserId(SPUtil.get(this, "userId", "").toString() + "");
            notifyComplaintBean.setComplaintId(msg.complaintId + "");
            notifyComplaintBeanDao.insert(notifyComplaintBean);
            setUnreadNumber(msg);
        } else if (acmMsg.msgType == MsgType.ChargeFeeNotifyMsg) {
            ChargeFeeNotifyMsg msg = (ChargeFeeNotifyMsg) acmMsg;
            LogUtil.i("aaa", acmMsg.msgType + " 加载通知到db->NotifyChargeFeeBean :" + new Gson().toJson(msg));
            notifyChargeFeeBeanDao = daoSession.getNotifyChargeFeeBeanDao();
            NotifyChargeFeeBean notifyChargeFeeBean = new NotifyChargeFeeBean();
            notifyChargeFeeBean.setCommName(msg.commName + "");
            notifyChargeFeeBean.setUnitName(msg.unitName + "");
            notifyChargeFeeBean.setHouseId(msg.houseId + "");
            notifyChargeFeeBean.setHouseName(msg.houseName + "");
            notifyChargeFeeBean.setChargeUserId(msg.userId + "");
            notifyChargeFeeBean.setUserName(msg.userName + "");
            notifyChargeFeeBean.setMobileNo(msg.mobileNo + "");
            notifyChargeFeeBean.setChargeId(msg.chargeId + "");
            notifyChargeFeeBean.setMessage(msg.message + "");
            notifyChargeFeeBean.setNotifyTime(msg.notifyTime);
            notifyChargeFeeBean.setUserId(SPUtil.get(this, "userId", "").toString() + "");
            notifyChargeFeeBeanDao.insert(notifyChargeFeeBean);
            setUnreadNumber(msg);
        } else if (acmMsg.msgType == MsgType.HouseAuditNotifyMsg) {
            HouseAuditNotifyMsg msg = (HouseAuditNotifyMsg) acmMsg;
            LogUtil.i("aaa", acmMsg.msgType + " 加载通知到db->NotifyHouseAuditBean :" + new Gson().toJson(msg));
            notifyHouseAuditBeanDao = daoSession.getNotifyHouseAuditBeanDao();
            NotifyHouseAuditBean notifyHouseAuditBean = new NotifyHouseAuditBean();
            notifyHouseAuditBean.setCommName(msg.commName + "");
            notifyHouseAuditBean.setUnitName(msg.unitName + "");
            notifyHouseAuditBean.setHouseId(msg.houseId + "");
            notifyHouseAuditBean.setHouseName(msg.houseName + "");
            notifyHouseAuditBean.setHouseUserId(msg.userId + "");
            notifyHouseAuditBean.setUserName(msg.userName + "");
            notifyHouseAuditBean.setMobileNo(msg.mobileNo + "");
            notifyHouseAuditBean.setScenario(msg.scenario);
            notifyHouseAuditBean.setMessage(msg.message + "");
            notifyHouseAuditBean.setNotifyTime(msg.notifyTime);
            notifyHouseAuditBean.setUserId(SPUtil.get(this, "userId", "").toString() + "");
            notifyHouseAuditBeanDao.insert(notifyHouseAuditBean);
            setUnreadNumber(msg);
        } else if (acmMsg.msgType == MsgType.OrderNotifyMsg) {
            OrderNotifyMsg msg = (OrderNotifyMsg) acmMsg;
            LogUtil.i("aaa", acmMsg.msgType + " 加载通知到db->NotifyOrderBean :" + new Gson().toJson(msg));
            notifyOrderBeanDao = daoSession.getNotifyOrderBeanDao();
            NotifyOrderBean notifyOrderBean = new NotifyOrderBean();
            notifyOrderBean.setOrderId(msg.orderId + "");
            notifyOrderBean.setUserId(SPUtil.get(this, "userId", "").toString() + "");
            notifyOrderBeanDao.insert(notifyOrderBean);
            setUnreadNumber(msg);
        }

    }

    /**
     * 屏幕唤醒
     */
    public static void wakeUpAndUnlock() {

        //屏锁管理器
        PowerManager pm = (PowerManager) instances.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. The lock is released right
            // away, so it does not keep the screen on afterwards. The 10 s timeout only matters if
            // release is never reached.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(10000); //点亮屏幕
            wl.release(); //任务结束后释放
        }

        //屏幕解锁
        KeyguardManager km = (KeyguardManager) instances.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        // A fresh KeyguardLock is re-enabled and then disabled, so the disable always starts from
        // a known state.
        kl.reenableKeyguard();
        kl.disableKeyguard(); //解锁
    }

    /**
     * 计算未读消息
     *
     * @param object
     */
    private void setUnreadNumber(Object object) {
        messageNumBeanDao = daoSession.getMessageNumBeanDao();
        // There is at most one MessageNumBean per userId, because a row is inserted only when this
        // query finds none. greenDAO's unique() throws if more than one row matches, so other code
        // must not insert extra rows for the same user.
        MessageNumBean messageNumBean = messageNumBeanDao.queryBuilder().where(MessageNumBeanDao.Properties.UserId.eq(SPUtil.get(this, "userId", ""))).unique();
        if (messageNumBean != null) {
            if (object instanceof RepairNotifyMsg) {
                messageNumBean.unreadRepair += 1;
            } else if (object instanceof ComplaintNotifyMsg) {
                messageNumBean.unreadComplaint += 1;
            } else if (object instanceof ChargeFeeNotifyMsg) {
                messageNumBean.unreadChargeFee += 1;
            } else if (object instanceof HouseAuditNotifyMsg) {
                messageNumBean.unreadHouse += 1;
            } else if (object instanceof OrderNotifyMsg) {
                messageNumBean.unreadOrder += 1;
            }
            // sumNum rises by one for every call, even for a type not listed above. Example:
            // repair 2 and complaint 1 give a sum of 3. One more repair gives repair 3 and sum 4.
            messageNumBean.setSumNum(messageNumBean.sumNum + 1);
            messageNumBeanDao.update(messageNumBean);
        } else {
            MessageNumBean newBean = new MessageNumBean();
            newBean.setUserId(SPUtil.get(this, "userId", "").toString());
            if (object instanceof RepairNotifyMsg) {
                newBean.setUnreadRepair(1);
            } else if (object instanceof ComplaintNotifyMsg) {
                newBean.setUnreadComplaint(1);
            } else if (object instanceof ChargeFeeNotifyMsg) {
                newBean.setUnreadChargeFee(1);
            } else if (object instanceof HouseAuditNotifyMsg) {
                newBean.setUnreadHouse(1);
            } else if (object instanceof OrderNotifyMsg) {
                newBean.setUnreadOrder(1);
            }
            newBean.setSumNum(1);
            messageNumBeanDao.insert(newBean);
        }
        // The event is posted only after the row is written, so subscribers that reload the counts
        // see the new value.
        EventBus.getDefault().post(new UnreadMainEvent(true));
    }

    /**
     * 判断是否超时
     *
     * @param time
     * @return
     */
    private boolean isOverTime(long time) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - time;//时间差为时间戳之差
        // The limit is 60 000 ms. A message stamped 1 000 000 and checked at 1 060 001 is 60 001
        // ms old and dropped. At exactly 1 060 000 it is kept. A timestamp ahead of the device
        // clock gives a negative difference and is never treated as over time.
        long overTime = 1000 * 60;//超过一分钟
        return timeDiff > overTime;
    }

    /**
     * 判断某个界面是否已在运行的任务中启动
     *
     * @param cls
     * @return
     */
    private boolean isExistActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the 10 most recent tasks are checked, and only their base activity.
            // CalledActivity counts as running only when it is the root of one of those tasks.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环
                }
            }
        }
        return flag;
    }

    /**
     * Android 9.0 及以上通过反射关闭隐藏 API 的警告弹窗
     */
    private void disableAPIDialog(){
        // API 28 is Android 9, the first release with this field. Any reflection failure is only
        // printed, and startup continues.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown  = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_take_photo);
        builder.setTitle("下线通知").
                setMessage("该账号在另一台Android设备上登录。").
                setPositiveButton("重新登陆", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(instances, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        // Not cancelable by back or outside touch, so only one of the two buttons closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // TYPE_PRIORITY_PHONE lets this dialog show above other windows even though its builder
        // uses the Application context.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE); //弹框置顶
        dialog.show();
    }

    /**
     * 显示悬浮窗布局
     */
    private void showLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDesktopLayout;
        mDesktopLayout = inflater.inflate(R.layout.activity_called, null);
        WindowManager mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT with FLAG_NOT_FOCUSABLE draws the layout over other apps without
        // taking key input. It is placed 50 px from the top-left corner.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = 50;
        mLayoutParams.y = 50;
        mWindowManager.addView(mDesktopLayout, mLayoutParams);
    }

    /**
     * 上传文件
     * @param file
     */
    private void upLoadFile_pms(File file) {
        try {
            InputStream in = new FileInputStream(file);
            // The whole file is read into memory in one buffer and sent Base64-encoded together
            // with the current userId. The response is ignored.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            UploadCrashFileMsg fileMsg = new UploadCrashFileMsg();
            fileMsg.userId = SPUtil.get(this, "userId", "").toString();
            fileMsg.fileData = MsgUtils.getBase64String(buffer);
            HttpHelper.subscriber(HttpHelper.getInstance().observable(fileMsg), new RxSubscriber() {
                @Override
                protected void onSuccess(Object o) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
