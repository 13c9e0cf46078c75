// Part of the PMS server stand-in: crash files uploaded by the app, kept in memory per user with the
// time they arrived.
package com.mirotro.pmsweb.server;

import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.UploadCrashFileMsg;
import com.mirotro.pmsweb.messages.UploadCrashFileMsgRsp;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashArea {

    /** One uploaded crash file and when it arrived. */
    private static class CrashFile {
        final long time;
        final byte[] data;

        CrashFile(long time, byte[] data) {
            this.time = time;
            this.data = data;
        }
    }

    private final Map<String, List<CrashFile>> crashFiles = new HashMap<>();

    public static void register(PmsServer server) {
        CrashArea area = new CrashArea();
        server.register(MsgType.UploadCrashFileMsg, UploadCrashFileMsg.class, area::uploadCrashFile);
    }

    private UploadCrashFileMsgRsp uploadCrashFile(UploadCrashFileMsg msg) {
        byte[] data = Base64.getMimeDecoder().decode(msg.fileData);
        List<CrashFile> files = crashFiles.get(msg.userId);
        if (files == null) {
            files = new ArrayList<>();
            crashFiles.put(msg.userId, files);
        }
        files.add(new CrashFile(System.currentTimeMillis(), data));
        System.out.println("crash file from " + msg.userId + ": " + data.length + " bytes");
        UploadCrashFileMsgRsp rsp = new UploadCrashFileMsgRsp();
        rsp.status = 1;
        return rsp;
    }
}
