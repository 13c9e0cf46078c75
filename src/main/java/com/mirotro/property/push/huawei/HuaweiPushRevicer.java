/*
 * Receives push-service callbacks (token, pass-through message, notification event, connection
 * state) and turns each into an Intent that is handed synchronously to every IPushCallback
 * registered in the static list. Most Intents carry action "action.updateUI" with a readable "log"
 * extra; a new token additionally produces an "action.updateToken" Intent. onToken also saves the
 * token to shared preferences and, when a userId is already stored, sends the token with device
 * details to the server. Listeners see only events dispatched after they register, since nothing
 * is queued for late registrants.
 */
package com.mirotro.property.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.mirotro.pmsweb.messages.AddPushInfoMsg;
import com.mirotro.pmsweb.messages.AddPushInfoMsgRsp;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.DeviceUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.SPUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";

    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";



    @Override
    public void onToken(Context context, String token, Bundle extras) {
        new Handler(Looper.getMainLooper()).post(new Runnable(){

            @Override
            public void run() {

            }

        });

        // belongId is read only to build the log text below.
        String belongId = extras.getString("belongId");
        Intent tokenData = new Intent();
        tokenData.setAction(ACTION_TOKEN);
        // The token travels under an extra key equal to the action string, so listeners read it
        // with getStringExtra(ACTION_TOKEN).
        tokenData.putExtra(ACTION_TOKEN,token);
        callBack(tokenData);

        String content = "belongId is:" + belongId + " Token is:" + token;
        Intent showData = new Intent();
        showData.setAction(ACTION_UPDATEUI);
        showData.putExtra("log",content);
        callBack(showData);

        // String concatenation means a null token is stored as the text "null" rather than
        // failing.
        SPUtil.put(context, "huawei_token",""+token);

        // Registration with the server happens only when both the token and the stored userId are
        // non-empty; otherwise only the preference above is updated.
        if(!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(SPUtil.get(context, "userId","").toString())){
            AddPushInfoMsg addJPushInfoMsg=new AddPushInfoMsg();
            addJPushInfoMsg.userId=SPUtil.get(context, "userId","").toString();
            addJPushInfoMsg.manName= DeviceUtils.getDeviceManufacturer() ;
            addJPushInfoMsg.brand= DeviceUtils.getDeviceBrand();
            addJPushInfoMsg.model= DeviceUtils.getDeviceModel() ;
            addJPushInfoMsg.devicedId= DeviceUtils.getIMEI(context) ;
            addJPushInfoMsg.pushToken=""+token;

            // The request runs asynchronously; onSuccess casts the response, and only status 1
            // leads to the log line, any other status does nothing here.
            HttpHelper.subscriber(HttpHelper.getInstance().observable(addJPushInfoMsg), new RxSubscriber() {
                @Override
                protected void onSuccess(Object t) {

                    AddPushInfoMsgRsp addJPushInfoMsgRsp= (AddPushInfoMsgRsp) t;
                    if(addJPushInfoMsgRsp!=null&&addJPushInfoMsgRsp.status==1){
                        LogUtil.e("登录成功,推送注册成功!");
                    }
                }
            });
        }

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {

            // Payload bytes are decoded as UTF-8, and the text is forwarded to listeners as a log
            // line.
            String content = new String(msg, StandardCharsets.UTF_8);
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.putExtra("log","Receive a push pass message with the message:" + content);
            callBack(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.putExtra("log","Receive push pass message, exception:" + e.getMessage());
            callBack(intent);
        }
        // False is returned on both the success and the exception path.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        // notifyId stays 0 for events other than opened/button-click, and the log line then shows
        // 0.
        int notifyId = 0;

        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            // An id of 0 is the default for a missing "pushNotifyId" extra, so nothing is
            // cancelled in that case.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String message = extras.getString("pushMsg");

        intent.putExtra("log", "Received event,notifyId:" + notifyId + " msg:" + message);
        callBack(intent);

        // The superclass handler runs after listeners have been notified.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean state) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log","The Push connection status is:" + state);
        callBack(intent);
    }



    /**
     * onReceive runs on whichever thread delivered the push callback, while CALLBACK_LOCK is held.
     */
    public static interface IPushCallback {
        public void onReceive(Intent  intent);
    }

    /**
     * Guards pushCallbacks so that register, unregister and dispatch never touch the list at the
     * same time.
     */
    private static final Object CALLBACK_LOCK = new Object();
    /**
     * Duplicates are allowed: registering one callback twice delivers each Intent to it twice, and
     * one unregister removes only its first occurrence.
     */
    private  static List<IPushCallback> pushCallbacks = new ArrayList<IPushCallback>();

    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(callback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }

    /**
     * Dispatches in registration order, skipping null entries.
     */
    private static void callBack(Intent intent) {
        synchronized (CALLBACK_LOCK) {
            for(IPushCallback callback : pushCallbacks) {
                if(callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }



}
