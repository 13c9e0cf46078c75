/*
 * Builds the messaging parts and wires them together: the network checker drives socket setup and
 * session pings, the session manager pings through the sender, and the receiver reports
 * notifications to the callback. createInstance must run first, since every other method uses the
 * fields it fills. setNotifyCallback passes the callback on to the receiver.
 */
package com.mirotro.property.messaging;

import android.util.Log;

import com.mirotro.property.utils.LogUtil;

public class MessagingSystem {

    public static final String TAG = "MessagingSystem";

    public MessageReceiver messageReceiver;
    public MessageSender messageSender;
    public SessionManager sessionManager;
    public NetworkChecker networkChecker;

    public NotifyCallback notifyCallback; //通知回调

    public boolean createInstance() {
        messageReceiver = new MessageReceiver();
        messageSender = new MessageSender();
        sessionManager = new SessionManager();
        networkChecker = new NetworkChecker();

        //初始化内部关联
        sessionManager.messageSender = this.messageSender;
        networkChecker.messageReceiver = this.messageReceiver;
        networkChecker.messageSender = this.messageSender;
        networkChecker.sessionManager = this.sessionManager;

        return true;
    }

    //开始运行
    public void start() {
        messageReceiver.start();
        // Runs a network check at once, which creates the socket and starts pinging when a network
        // is active, then keeps checking on a timer.
        networkChecker.onNetworkChange();
    }

    //停止运行
    public void stop() {
        // The check timer is stopped first, as it would start the session ping again.
        networkChecker.stop();
        sessionManager.stopSessionPing();
        messageReceiver.stop();
    }

    //网络改变
    public void onNetworkChange() {
        try {

            networkChecker.onNetworkChange();

        } catch (Exception e) {
            Log.e(TAG, "onNetworkChange error!" + e.getMessage());
        }
    }

    //设置发送数据
    public void setPostData(String userId, String sessionId) {
        LogUtil.e("devtag","检测在线？,userId="+userId);
        try {

            messageSender.setPostData(userId, sessionId);

        } catch (Exception e) {
            Log.e(TAG, "setPostData error!" + e.getMessage());
        }
    }

    //设置服务器地址
    public void setServerAddress(String IP, int port) {
        try {
            // A null or empty IP, or a port of zero or less, is ignored and the earlier address
            // stays.
            if (IP != null && IP.length() != 0 && port > 0) {
                messageSender.setServerAddress(IP, port);
            }

        } catch (Exception e) {
            Log.e(TAG, "setServerAddress error!" + e.getMessage());
        }
    }

    //设置通知回调
    public void setNotifyCallback(NotifyCallback notifyCallback) {
        this.notifyCallback = notifyCallback;
        messageReceiver.notifyCallback = this.notifyCallback;
    }

}
