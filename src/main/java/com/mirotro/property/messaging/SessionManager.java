/*
 * Sends a heartbeat through the sender on a timer while a network is connected. startSessionPing
 * replaces any running timer with one that pings after 1 ms and then every 10 s, and
 * stopSessionPing cancels it. Four checks in a row without a network stop the timer by itself.
 */
package com.mirotro.property.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.mirotro.property.base.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

public class SessionManager {

    public static final String TAG = "SessionManager";

    public MessageSender messageSender;

    private Timer timer = null;
    private int sessionPingCheckCount = 0;

    public SessionManager() {
    }

    //开始Session心跳检测
    public void startSessionPing() {
        try {
            if (timer != null) {
                // A cancelled Timer cannot schedule again, so each start makes a new one.
                timer.cancel();
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    performSessionPing();
                }
            };
            timer = new Timer();
            timer.schedule(task, 1, 10000);

        } catch (Exception e) {
            Log.e(TAG, "start Error!" + e.getMessage());
        }
    }

    //停止Session心跳检查
    public void stopSessionPing() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            Log.e(TAG, "stop Error!" + e.getMessage());
        }
    }

    //执行心跳发送
    private void performSessionPing() {
        try {

            if (isNetworkAvailable()) {
                // Any connected check resets the miss count, so only misses in a row count: misses
                // at about 0, 10, 20 and 30 s bring it to 4 and stop pinging.
                sessionPingCheckCount = 0;
                //发送检测数据包
                messageSender.sendPingMessage();
            } else {
                sessionPingCheckCount++;

                //连续失败超过3次则停止
                if (sessionPingCheckCount > 3) {
                    sessionPingCheckCount = 0;
                    // Cancelling from inside its own task lets this run finish and stops later
                    // runs.
                    stopSessionPing();
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "performSessionPing error!" + e.getMessage());
        }
    }

    //检测网络是否可用
    private boolean isNetworkAvailable() {
        boolean networkActive = false;

        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            networkActive = true;
        }
        return networkActive;
    }
}
