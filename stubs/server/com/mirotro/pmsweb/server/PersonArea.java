// Part of the PMS server stand-in: the staff user's own profile (avatar, user ID set once, nickname,
// login password), feedback, and the app version check with the download it names.
// Seed section: "version" (the GetPMSVersionMsgRsp fields of the newest app release).
package com.mirotro.pmsweb.server;

import com.mirotro.pmsweb.data.Feedback;
import com.mirotro.pmsweb.messages.AddFeedbackMsg;
import com.mirotro.pmsweb.messages.AddFeedbackMsgRsp;
import com.mirotro.pmsweb.messages.GetPMSVersionMsg;
import com.mirotro.pmsweb.messages.GetPMSVersionMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.UpdateAvatarMsg;
import com.mirotro.pmsweb.messages.UpdateAvatarMsgRsp;
import com.mirotro.pmsweb.messages.UpdateLoginPasswordMsg;
import com.mirotro.pmsweb.messages.UpdateLoginPasswordMsgRsp;
import com.mirotro.pmsweb.messages.UpdateNickNameMsg;
import com.mirotro.pmsweb.messages.UpdateNickNameMsgRsp;
import com.mirotro.pmsweb.messages.UpdateUserNameMsg;
import com.mirotro.pmsweb.messages.UpdateUserNameMsgRsp;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class PersonArea {

    private final PmsServer server;
    private final GetPMSVersionMsgRsp version;
    private final List<Feedback> feedbacks = new ArrayList<>();

    private PersonArea(PmsServer server) {
        this.server = server;
        version = server.seed("version", GetPMSVersionMsgRsp.class);
    }

    public static void register(PmsServer server) {
        PersonArea area = new PersonArea(server);
        server.register(MsgType.UpdateAvatarMsg, UpdateAvatarMsg.class, area::updateAvatar);
        server.register(MsgType.UpdateUserNameMsg, UpdateUserNameMsg.class, area::updateUserName);
        server.register(MsgType.UpdateNickNameMsg, UpdateNickNameMsg.class, area::updateNickName);
        server.register(MsgType.UpdateLoginPasswordMsg, UpdateLoginPasswordMsg.class, area::updateLoginPassword);
        server.register(MsgType.AddFeedbackMsg, AddFeedbackMsg.class, area::addFeedback);
        server.register(MsgType.GetPMSVersionMsg, GetPMSVersionMsg.class, area::getVersion);
        // Placeholder download: these bytes are not an APK, so the app's package and signature
        // check fails and it says 下载失败 after a complete download.
        server.addDownload(URI.create(area.version.downloadURL).getPath(),
                ("placeholder for " + area.version.versionName + " (not an APK)").getBytes(StandardCharsets.UTF_8));
    }

    /** The picture becomes a stored image, served by ImageApi under its new imageId. */
    private UpdateAvatarMsgRsp updateAvatar(UpdateAvatarMsg msg) {
        Staff user = server.staff.get(msg.userId);
        user.avatar = server.addImage(Base64.getMimeDecoder().decode(msg.avatar));
        UpdateAvatarMsgRsp rsp = new UpdateAvatarMsgRsp();
        rsp.avatar = user.avatar;
        return rsp;
    }

    /** The user ID can be set once, and no two users share one. */
    private UpdateUserNameMsgRsp updateUserName(UpdateUserNameMsg msg) {
        UpdateUserNameMsgRsp rsp = new UpdateUserNameMsgRsp();
        Staff user = server.staff.get(msg.userId);
        if (user.userName != null && !user.userName.isEmpty()) {
            rsp.status = 0;
            rsp.statusText = "用户ID已设置,不能修改";
            return rsp;
        }
        for (Staff s : server.staff.values()) {
            if (msg.userName.equals(s.userName)) {
                rsp.status = 0;
                rsp.statusText = "该用户ID已被使用";
                return rsp;
            }
        }
        user.userName = msg.userName;
        rsp.status = 1;
        return rsp;
    }

    /** The nickname is the profile's fullName. */
    private UpdateNickNameMsgRsp updateNickName(UpdateNickNameMsg msg) {
        server.staff.get(msg.userId).fullName = msg.nickName;
        UpdateNickNameMsgRsp rsp = new UpdateNickNameMsgRsp();
        rsp.status = 1;
        return rsp;
    }

    /** Status 0 when the old password is wrong; otherwise the new one is the sign-in password. */
    private UpdateLoginPasswordMsgRsp updateLoginPassword(UpdateLoginPasswordMsg msg) {
        Staff user = server.staff.get(msg.userId);
        UpdateLoginPasswordMsgRsp rsp = new UpdateLoginPasswordMsgRsp();
        if (user.password.equals(msg.oldPwd)) {
            user.password = msg.newPwd;
            rsp.status = 1;
        }
        return rsp;
    }

    private AddFeedbackMsgRsp addFeedback(AddFeedbackMsg msg) {
        feedbacks.add(msg.feedback);
        AddFeedbackMsgRsp rsp = new AddFeedbackMsgRsp();
        rsp.status = 1;
        return rsp;
    }

    private GetPMSVersionMsgRsp getVersion(GetPMSVersionMsg msg) {
        return version;
    }
}
