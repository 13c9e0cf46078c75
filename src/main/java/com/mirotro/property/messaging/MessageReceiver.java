/*
 * Listens on a UDP socket on its own thread and runs the notify callback when a datagram's first
 * byte is 0x01. start launches the thread, and setSocket hands it a socket, closing any previous
 * one, and wakes it. stop ends the loop by clearing shouldRun, waking a waiting thread and closing
 * the socket so a blocked receive throws. With no open socket the thread waits on waitSocketObject
 * rather than spinning, and one 128-byte buffer and packet are reused for every datagram.
 */
package com.mirotro.property.messaging;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class MessageReceiver {

    public static final String TAG = "MessageReceiver";

    /**
     * The listening thread reads these flags and the socket while callers write them, hence
     * volatile.
     */
    private volatile Thread thread = null;
    private volatile boolean isRunning = false;
    private volatile boolean shouldRun = false;

    //缓冲区
    private byte[] recMsgBuf = null;
    private DatagramPacket recPacket = null;
    private volatile DatagramSocket socket = null;
    private Object waitSocketObject = new Object();
    public NotifyCallback notifyCallback;//通知回调

    public MessageReceiver() {
        // receive cuts any datagram longer than 128 bytes to fit this buffer.
        recMsgBuf = new byte[128];
        recPacket = new DatagramPacket(recMsgBuf, recMsgBuf.length);

    }

    //开始接收
    public void start() {
        if (isRunning) {
            return;
        }
        thread = new Thread() {
            @Override
            public void run() {
                runListening();
                // Reset once the loop ends, so start can launch a new thread later.
                isRunning = false;
                shouldRun = false;
                thread = null;
            }
        };

        isRunning = true;
        shouldRun = true;
        thread.start();
    }

    //停止接收
    public void stop() {
        if (!isRunning) {
            return;
        }
        shouldRun = false;
        synchronized (waitSocketObject) {
            waitSocketObject.notify();
        }
        if (socket != null) {
            socket.close();
        }

        // Polls every 10 ms for up to 3000 ms for the thread to leave its loop and clear
        // isRunning, then interrupts whatever thread is still recorded.
        int waitIdleTime = 0;
        while (isRunning && waitIdleTime < 3000) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }
            waitIdleTime += 10;
        }

        Thread listener = thread;
        if (listener != null) {
            listener.interrupt();//给listening线程添加中断状态
        }
    }

    //设置socket
    public void setSocket(DatagramSocket socket) {
        // Closing the old socket makes a receive blocked on it throw; the loop catches that and
        // picks up the new socket on its next pass.
        if (this.socket != null && !this.socket.isClosed()) {
            try {
                this.socket.close();
            } catch (Exception ee) {
            }

        }
        this.socket = socket;

        try {
            Thread.sleep(10);
        } catch (Exception e) {
        }

        synchronized (waitSocketObject) {
            waitSocketObject.notify();
        }
    }

    //内部通知接口
    public void onNotifyMessage() {
        try {

            if (notifyCallback != null) {//不为空则进行回调
                notifyCallback.onNotifyMessage();
            }
        } catch (Exception e) {
            Log.e(TAG, "onNotifyMessage error!" + e.getMessage());
        }
    }

    //监听
    private void runListening() {
        while (shouldRun) {
            try {
                if (socket == null || socket.isClosed()) {//如果未设置socket 或者socket已经关闭
                    synchronized (waitSocketObject) {
                        // Waits with no timeout; only setSocket or stop wakes it. Both notify under
                        // this lock, so checking again here loses no wake-up.
                        if (shouldRun && (socket == null || socket.isClosed())) {
                            waitSocketObject.wait();
                        }
                    }
                    continue;
                }
                socket.receive(recPacket);
                doReceiveMsg(recPacket);


                // receive shrinks the packet length to the datagram's size, so it is set back to
                // the full 128 bytes; otherwise a short datagram would cut the later ones.
                recPacket.setLength(recMsgBuf.length);
            } catch (Exception e) {
                System.err.println("Receive Packet Error!" + e.getMessage());
            }
        }
    }


    //进行接收消息
    private void doReceiveMsg(DatagramPacket packet) {
        try {
            // getData returns the whole buffer; only the first byte of this datagram is read. Code
            // 0x01 runs the callback and all other codes, or an empty datagram, are ignored.
            byte[] msgBuf = packet.getData();
            byte notifyCode = 0;
            if (packet.getLength() > 0) {
                notifyCode = msgBuf[0];
            }

            switch (notifyCode) {

                case 0x01://接收到通知消息code
                    onNotifyMessage();
                    break;
                default:
                    break;
            }


        } catch (Exception e) {
            Log.e(TAG, "doReceiveMsg error!" + e.getMessage());
        }
    }
}
