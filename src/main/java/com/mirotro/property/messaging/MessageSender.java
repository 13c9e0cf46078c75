/*
 * Sends a heartbeat datagram carrying the text userId,sessionId to a set server, through a socket
 * supplied from outside. setPostData builds the payload and setServerAddress sets the destination
 * on a reused packet. sendPingMessage copies the payload into the packet's 128-byte buffer and
 * sends it; nothing is sent while the payload or the socket is unset.
 */
package com.mirotro.property.messaging;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class MessageSender {

    public static final String TAG = "MessageSender";

    private byte[] sendMsgBuf = null;
    private byte[] postData;   //心跳数据
    private DatagramPacket sendPacket = null;
    private DatagramSocket socket = null;
    private InetAddress serverAddress;//服务器IP地址
    private int serverPort;//服务器端口

    public MessageSender() {
        sendMsgBuf = new byte[128];
        sendPacket = new DatagramPacket(sendMsgBuf, sendMsgBuf.length);
    }

    //设置socket
    public void setSocket(DatagramSocket socket) {
        this.socket = socket;
    }

    //设置post内容换成byte数组 包含userID和sessionID
    public void setPostData(String userId, String sessionId) {
        // A null or empty id clears the payload, so later pings are skipped until both ids are set
        // again.
        if (userId == null || userId.length() <= 0 || sessionId == null || sessionId.length() <= 0) {
            postData = null;
            return;
        }
        try {
            String strPostData = userId + "," + sessionId;
            // Encoded with the platform default charset.
            postData = strPostData.getBytes();
        } catch (Exception e) {
            System.err.println("setPostData error!" + e.getMessage());
        }
    }

    //设置服务器地址
    public void setServerAddress(String IP, int port) {
        try {
            serverAddress = InetAddress.getByName(IP);
            serverPort = port;

            sendPacket.setAddress(serverAddress);
            sendPacket.setPort(port);
        } catch (Exception e) {
            System.err.println("setServerAddress error!" + e.getMessage());
        }
    }

    //发送Ping包
    public void sendPingMessage() {
        try {
            if (postData != null) {
                // A payload longer than the 128-byte buffer makes this copy throw; the error is
                // logged and nothing is sent.
                System.arraycopy(postData, 0, sendMsgBuf, 0, postData.length);//拷贝

                // Limits the send to this payload, since the buffer may still hold bytes of a
                // longer earlier payload.
                sendPacket.setLength(postData.length);//设置发送数据报的长度
                sendPacket(sendPacket);


            } else {
                System.out.println("PostData is not set!");
            }

        } catch (Exception e) {
            System.err.println("sendPingMessage error!" + e.getMessage());
        }
    }

    //发送包
    private void sendPacket(DatagramPacket packet) {
        try {

            if (socket != null) {
                socket.send(packet);
            }

        } catch (Exception e) {
            System.err.println("sendPacket error!" + e.getMessage());
        }
    }
}
