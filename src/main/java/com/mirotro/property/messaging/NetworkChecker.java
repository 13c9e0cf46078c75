/*
 * Tracks the device's network and local IPv4 address and keeps the shared UDP socket and the
 * session ping in step with them. Each onNetworkChange runs one check, then a timer that checks
 * again after 1 s and every 3 s and stops itself after six timed checks; a new change while it
 * runs restarts the count. An active network gets a new socket when the address changed or the
 * socket closed, handed to receiver and sender, and pinging restarts. A lost network clears the
 * socket and stops pinging only on the last timed check.
 */
package com.mirotro.property.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.mirotro.property.base.BaseApplication;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkChecker {
    public static final String TAG = "NetworkChecker";
    public MessageReceiver messageReceiver;
    public MessageSender messageSender;
    public SessionManager sessionManager;
    /**
     * The address the current socket was made for, packed into an int; 0 means none found yet.
     */
    private int currentIP = 0;
    private DatagramSocket currentSocket;
    private boolean check_networkActive;
    private int check_networkType;//0移动网络 1连接 到wifi
    private int check_networkIP;//ip地址
    private int check_count = 0;
    private Timer timer = null;


    //内部网络改变广播
    public synchronized void onNetworkChange() {
        try {

            doNetworkChange();
            startCheckTimer();


        } catch (Exception e) {
            Log.e(TAG, "onNetworkChange error!" + e.getMessage());
        }
    }

    private void startCheckTimer() {
        if (timer == null) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs under the checker's lock, as onNetworkChange and stop do, so they never
                    // change the socket fields, the counter or the timer at once.
                    synchronized (NetworkChecker.this) {
                        if (timer == null) {
                            return;
                        }
                        // Ticks at 1, 4, 7, 10, 13 and 16 s raise the count from 1 to 6; at the
                        // sixth it passes 5, so that check may clear the socket, and the timer is
                        // cancelled.
                        check_count++;
                        doNetworkChange();
                        //检查次数超过5次后停止定时器
                        if (check_count > 5) {
                            check_count = 0;
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            };
            check_count = 0;
            timer = new Timer();
            timer.schedule(task, 1000, 3000);
        } else {
            //重置一下
            check_count = 0;
        }
    }

    //停止网络检测
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //网络改变处理
    private void doNetworkChange() {
        checkNetworking();
        if (check_networkActive) {

            // Also true on the first active check, since currentIP starts at 0, unless no address
            // was found, which leaves both at 0 with no socket.
            if (check_networkIP != currentIP || (currentSocket != null && currentSocket.isClosed())) {

                configSocket();
            }
            // Called on every active check, so each timed check restarts the session ping timer,
            // which sends almost at once.
            startSessionPing();
        } else {
            // check_count passes 5 only during the last timer tick, so a network seen as down on
            // earlier checks keeps its socket and pings.
            if (check_count > 5) {

                clearSocket();
                stopSessionPing();
            }
        }
    }

    //配置socket
    private void configSocket() {
        try {
            // Bound to any free local port; the receiver closes the socket it held before.
            DatagramSocket socket = new DatagramSocket();
            currentIP = check_networkIP;
            currentSocket = socket;

            messageReceiver.setSocket(currentSocket);
            messageSender.setSocket(currentSocket);
        } catch (Exception e) {
            System.err.println("Config Socket Error!" + e.getMessage());
        }

    }

    //清除socket
    private void clearSocket() {
        messageReceiver.setSocket(null);
        messageSender.setSocket(null);
    }

    //开始心跳检测
    private void startSessionPing() {
        sessionManager.startSessionPing();
    }

    //停止心跳检测
    private void stopSessionPing() {
        sessionManager.stopSessionPing();
    }

    private void checkNetworking() {
        check_networkActive = false;
        check_networkType = -1;
        check_networkIP = 0;

        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        //是否联网检测
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) check_networkActive = true;

        if (check_networkActive) {

            // Mobile is checked before Wi-Fi, so with both connected the type is mobile; any other
            // type leaves the IP at 0.
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) check_networkType = ConnectivityManager.TYPE_MOBILE;

            if (check_networkType != ConnectivityManager.TYPE_MOBILE) {

                networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    check_networkType = ConnectivityManager.TYPE_WIFI;
            }

            if (check_networkType == ConnectivityManager.TYPE_MOBILE || check_networkType == ConnectivityManager.TYPE_WIFI)
                check_networkIP = getLocalIPAddress();
        }
    }

    //获取本地IP地址
    private int getLocalIPAddress() {
        try {

            // Returns the first non-loopback IPv4 address of any interface, which need not belong
            // to the active network; an error or no such address gives 0.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return IP2Int(inetAddress.getHostAddress());
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return 0;
    }

    //IP地址
    private int IP2Int(String IP) {
        String[] items = IP.split("\\.");
        // The first octet fills the top 8 bits and the last the lowest, so a first octet of 128 or
        // more makes the int negative.
        return Integer.parseInt(items[0]) << 24
                | Integer.parseInt(items[1]) << 16
                | Integer.parseInt(items[2]) << 8
                | Integer.parseInt(items[3]);
    }

    private String Int2IP(int i) {
        int i1 = i >>> 24;
        int i2 = 0x00FFFFFF & i;
        i2 = i2 >>> 16;
        int i3 = 0x0000FFFF & i;
        i3 = i3 >>> 8;
        int i4 = 0x000000FF & i;
        return i1 + "." + i2 + "." + i3 + "." + i4 + ".";
    }
}
