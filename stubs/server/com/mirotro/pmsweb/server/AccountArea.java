// Part of the PMS server stand-in: sign-in and sign-out, push registration and the push pull,
// forgotten-password reset by a verification code, system parameters and staff profiles.
// Seed sections: "staff" (read by PmsServer), "sysParams",
// "pendingNotices" (per userId, raw messages queued at that user's first sign-in).
package com.mirotro.pmsweb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirotro.pmsweb.data.SysParam;
import com.mirotro.pmsweb.data.TermInfo;
import com.mirotro.pmsweb.data.User;
import com.mirotro.pmsweb.messages.AddPushInfoMsg;
import com.mirotro.pmsweb.messages.AddPushInfoMsgRsp;
import com.mirotro.pmsweb.messages.ForceLogoutMsg;
import com.mirotro.pmsweb.messages.GetSysParamMsg;
import com.mirotro.pmsweb.messages.GetSysParamMsgRsp;
import com.mirotro.pmsweb.messages.GetUserMsg;
import com.mirotro.pmsweb.messages.GetUserMsgRsp;
import com.mirotro.pmsweb.messages.GetUserPushMsg;
import com.mirotro.pmsweb.messages.GetVerifyCodeMsg;
import com.mirotro.pmsweb.messages.GetVerifyCodeMsgRsp;
import com.mirotro.pmsweb.messages.LoginMsg;
import com.mirotro.pmsweb.messages.LoginMsgRsp;
import com.mirotro.pmsweb.messages.LogoutMsg;
import com.mirotro.pmsweb.messages.LogoutMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.NoneUserPushMsg;
import com.mirotro.pmsweb.messages.ResetPasswordMsg;
import com.mirotro.pmsweb.messages.ResetPasswordMsgRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountArea {

    private final PmsServer server;
    private final ArrayList<SysParam> sysParams;
    private final JsonObject pendingNotices;
    private final Map<String, TermInfo> terms = new HashMap<>();
    /** The verification code last sent to each mobile number, until it is used. */
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Random random = new Random();

    private AccountArea(PmsServer server) {
        this.server = server;
        sysParams = server.seed("sysParams", new TypeToken<ArrayList<SysParam>>() {}.getType());
        pendingNotices = server.seed.getAsJsonObject("pendingNotices");
    }

    public static void register(PmsServer server) {
        AccountArea area = new AccountArea(server);
        server.register(MsgType.LoginMsg, LoginMsg.class, area::login);
        server.register(MsgType.LogoutMsg, LogoutMsg.class, area::logout);
        server.register(MsgType.AddPushInfoMsg, AddPushInfoMsg.class, area::addPushInfo);
        server.register(MsgType.GetUserPushMsg, GetUserPushMsg.class, area::getUserPush);
        server.register(MsgType.GetVerifyCodeMsg, GetVerifyCodeMsg.class, area::getVerifyCode);
        server.register(MsgType.ResetPasswordMsg, ResetPasswordMsg.class, area::resetPassword);
        server.register(MsgType.GetUserMsg, GetUserMsg.class, area::getUser);
        server.register(MsgType.GetSysParamMsg, GetSysParamMsg.class, area::getSysParam);
    }

    /** The login name is the mobile number or the user ID. */
    private LoginMsgRsp login(LoginMsg msg) {
        LoginMsgRsp rsp = new LoginMsgRsp();
        Staff user = null;
        for (Staff s : server.staff.values()) {
            if (s.loginName.equals(msg.loginName) || s.userId.equals(msg.loginName) || msg.loginName.equals(s.userName)) {
                user = s;
            }
        }
        if (user == null) {
            rsp.resultCode = "-1";
        } else if (!user.password.equals(msg.password)) {
            rsp.resultCode = "-2";
        } else {
            rsp.resultCode = "1";
            rsp.userId = user.userId;
            rsp.sessionId = server.newSession(user.userId);
            // The seed's pending notices go out once, at the first sign-in.
            JsonElement notices = pendingNotices.remove(user.userId);
            if (notices != null) {
                for (JsonElement notice : (JsonArray) notices) {
                    server.push(user.userId, notice.getAsJsonObject());
                }
            }
        }
        return rsp;
    }

    private LogoutMsgRsp logout(LogoutMsg msg) {
        server.endSession(msg.userId);
        LogoutMsgRsp rsp = new LogoutMsgRsp();
        rsp.status = 1;
        return rsp;
    }

    private AddPushInfoMsgRsp addPushInfo(AddPushInfoMsg msg) {
        TermInfo term = new TermInfo();
        term.userId = msg.userId;
        term.manName = msg.manName;
        term.manType = msg.manType;
        term.brand = msg.brand;
        term.model = msg.model;
        term.deviceId = msg.devicedId;
        term.pushToken = msg.pushToken;
        terms.put(msg.userId, term);
        AddPushInfoMsgRsp rsp = new AddPushInfoMsgRsp();
        rsp.status = 1;
        return rsp;
    }

    /** One queued message as its own class; a replaced session is told to log out. */
    private Object getUserPush(GetUserPushMsg msg) {
        if (!msg.sessionId.equals(server.session(msg.userId))) {
            ForceLogoutMsg force = new ForceLogoutMsg();
            force.userId = msg.userId;
            return force;
        }
        JsonObject next = server.poll(msg.userId);
        return next != null ? next : new NoneUserPushMsg();
    }

    private Staff staffByMobile(String mobileNo) {
        for (Staff s : server.staff.values()) {
            if (s.mobileNo.equals(mobileNo)) {
                return s;
            }
        }
        return null;
    }

    /** "Sends" a 6-digit code to a staff mobile number: the SMS is a line on stdout. */
    private GetVerifyCodeMsgRsp getVerifyCode(GetVerifyCodeMsg msg) {
        GetVerifyCodeMsgRsp rsp = new GetVerifyCodeMsgRsp();
        if (staffByMobile(msg.mobileNo) == null) {
            rsp.status = 0;
            rsp.statusText = "该手机号未注册";
            return rsp;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(msg.mobileNo, code);
        System.out.println("verification code for " + msg.mobileNo + ": " + code);
        rsp.status = 1;
        return rsp;
    }

    /** The right code sets the new password and is used up. */
    private ResetPasswordMsgRsp resetPassword(ResetPasswordMsg msg) {
        ResetPasswordMsgRsp rsp = new ResetPasswordMsgRsp();
        String code = verifyCodes.get(msg.mobileNo);
        if (code == null || !code.equals(msg.verifyCode)) {
            rsp.status = 0;
            rsp.statusText = "验证码错误";
            return rsp;
        }
        verifyCodes.remove(msg.mobileNo);
        staffByMobile(msg.mobileNo).password = msg.newPwd;
        rsp.status = 1;
        return rsp;
    }

    private GetUserMsgRsp getUser(GetUserMsg msg) {
        GetUserMsgRsp rsp = new GetUserMsgRsp();
        Staff s = server.staff.get(msg.getUserId);
        if (s != null) {
            User user = new User();
            user.userId = s.userId;
            user.userName = s.userName;
            user.fullName = s.fullName;
            user.mobileNo = s.mobileNo;
            user.avatar = s.avatar;
            rsp.user = user;
        }
        return rsp;
    }

    private GetSysParamMsgRsp getSysParam(GetSysParamMsg msg) {
        GetSysParamMsgRsp rsp = new GetSysParamMsgRsp();
        rsp.paramList = new ArrayList<>();
        for (SysParam p : sysParams) {
            if (msg.paramCode == null || msg.paramCode.isEmpty() || msg.paramCode.equals(p.paramCode)) {
                rsp.paramList.add(p);
            }
        }
        return rsp;
    }
}
