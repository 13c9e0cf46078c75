/*
 * Turns a raw JSON message string into its typed message object with Gson. toObject parses the
 * string once into AcmMsg only to read msgType. It then switches on that value and parses the same
 * string again into the class mapped to it, returning that instance as Object. The caller must
 * cast the result to the class it expects for that type. A type with no matching case yields null,
 * and no state is kept between calls.
 */
package com.mirotro.property.json;

import com.google.gson.Gson;
import com.mirotro.pmsweb.messages.AcmMsg;
import com.mirotro.pmsweb.messages.AddComplaintCommentMsgRsp;
import com.mirotro.pmsweb.messages.AddComplaintImagesMsgRsp;
import com.mirotro.pmsweb.messages.AddFeedbackMsgRsp;
import com.mirotro.pmsweb.messages.AddOutpassCommentMsgRsp;
import com.mirotro.pmsweb.messages.AddPushInfoMsgRsp;
import com.mirotro.pmsweb.messages.AddRepairCommentMsgRsp;
import com.mirotro.pmsweb.messages.AddRepairImagesMsgRsp;
import com.mirotro.pmsweb.messages.AuditOutpassMsgRsp;
import com.mirotro.pmsweb.messages.ChargeFeeNotifyMsg;
import com.mirotro.pmsweb.messages.CheckOutpassMsgRsp;
import com.mirotro.pmsweb.messages.ComplaintNotifyMsg;
import com.mirotro.pmsweb.messages.DeleteComplaintCommentMsgRsp;
import com.mirotro.pmsweb.messages.DeleteOutpassCommentMsgRsp;
import com.mirotro.pmsweb.messages.DeleteRepairCommentMsgRsp;
import com.mirotro.pmsweb.messages.DisposeOrderMsgRsp;
import com.mirotro.pmsweb.messages.ForceLogoutMsg;
import com.mirotro.pmsweb.messages.GetChargeFeeMsgRsp;
import com.mirotro.pmsweb.messages.GetComplaintCommentsMsgRsp;
import com.mirotro.pmsweb.messages.GetComplaintsMsgRsp;
import com.mirotro.pmsweb.messages.GetHouseUserMsgRsp;
import com.mirotro.pmsweb.messages.GetOpenDoorStatusMsgRsp;
import com.mirotro.pmsweb.messages.GetOrdersMsgRsp;
import com.mirotro.pmsweb.messages.GetOutpassCommentsMsgRsp;
import com.mirotro.pmsweb.messages.GetPMSVersionMsgRsp;
import com.mirotro.pmsweb.messages.GetRepairCommentsMsgRsp;
import com.mirotro.pmsweb.messages.GetRepairsMsgRsp;
import com.mirotro.pmsweb.messages.GetSysParamMsgRsp;
import com.mirotro.pmsweb.messages.GetUserMsgRsp;
import com.mirotro.pmsweb.messages.GetVerifyCodeMsgRsp;
import com.mirotro.pmsweb.messages.HouseAuditNotifyMsg;
import com.mirotro.pmsweb.messages.LoginMsgRsp;
import com.mirotro.pmsweb.messages.LogoutMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.NoneUserPushMsg;
import com.mirotro.pmsweb.messages.OrderNotifyMsg;
import com.mirotro.pmsweb.messages.QueryOutpassMsgRsp;
import com.mirotro.pmsweb.messages.RemoteOpenDoorMsgRsp;
import com.mirotro.pmsweb.messages.RepairNotifyMsg;
import com.mirotro.pmsweb.messages.ResetPasswordMsgRsp;
import com.mirotro.pmsweb.messages.UpdateAvatarMsgRsp;
import com.mirotro.pmsweb.messages.UpdateComplaintStatusMsgRsp;
import com.mirotro.pmsweb.messages.UpdateLoginPasswordMsgRsp;
import com.mirotro.pmsweb.messages.UpdateNickNameMsgRsp;
import com.mirotro.pmsweb.messages.UpdateRepairStatusMsgRsp;
import com.mirotro.pmsweb.messages.UpdateUserNameMsgRsp;
import com.mirotro.pmsweb.messages.UploadCrashFileMsgRsp;
import com.mirotro.pmsweb.messages.VTAcceptMsg;
import com.mirotro.pmsweb.messages.VTAcceptMsgRsp;
import com.mirotro.pmsweb.messages.VTAnswerMsg;
import com.mirotro.pmsweb.messages.VTAnswerMsgRsp;
import com.mirotro.pmsweb.messages.VTApplyMsg;
import com.mirotro.pmsweb.messages.VTApplyMsgRsp;
import com.mirotro.pmsweb.messages.VTBusyMsgRsp;
import com.mirotro.pmsweb.messages.VTCandidateMsg;
import com.mirotro.pmsweb.messages.VTCandidateMsgRsp;
import com.mirotro.pmsweb.messages.VTOfferMsg;
import com.mirotro.pmsweb.messages.VTOfferMsgRsp;
import com.mirotro.pmsweb.messages.VTTerminateMsg;
import com.mirotro.pmsweb.messages.VTTerminateMsgRsp;

/**
 * 转换为对象
 *
 */
public class JsonToObject {

    /**
     * Parsing into AcmMsg fills only the fields AcmMsg declares. The same string is therefore
     * parsed a second time into the concrete class to fill the rest, so each call costs two full
     * parses of entry.
     */
    public static Object toObject(String entry) {

        // A fresh Gson per call keeps the method free of shared state. Gson skips JSON properties
        // the target class does not declare, which lets the first parse into AcmMsg succeed on any
        // message body.
        Gson gson = new Gson();
        // Gson returns null for a null or empty entry, so baseMsg is null and reading msgType
        // below throws NullPointerException. Malformed JSON throws JsonSyntaxException instead,
        // and neither exception is caught here.
        AcmMsg baseMsg = gson.fromJson(entry, AcmMsg.class);

        // Stays null when msgType matches no case below, since the switch has no default branch,
        // so callers must expect null for unknown types.
        Object object = null;
        // Every case label must be a compile-time constant from MsgType, and two labels with the
        // same value would not compile. A new message type therefore needs both a constant in
        // MsgType and a case here.
        switch (baseMsg.msgType) {

            // 4002
            case MsgType.LoginMsgRsp:
                // Each case parses the full entry into exactly one class and breaks. A missing
                // break would fall into the next case and overwrite object with a parse into the
                // wrong class.
                object = gson.fromJson(entry, LoginMsgRsp.class);
                break;
            // 4004
            case MsgType.LogoutMsgRsp:
                object = gson.fromJson(entry, LogoutMsgRsp.class);
                break;
            // 4008
            case MsgType.ForceLogoutMsg:
                object = gson.fromJson(entry, ForceLogoutMsg.class);
                break;
            // 4006
            case MsgType.AddPushInfoMsgRsp:
                object = gson.fromJson(entry, AddPushInfoMsgRsp.class);
                break;
            // 4011
            case MsgType.NoneUserPushMsg:
                object = gson.fromJson(entry, NoneUserPushMsg.class);
                break;
            // 4013
            case MsgType.GetVerifyCodeMsgRsp:
                object = gson.fromJson(entry, GetVerifyCodeMsgRsp.class);
                break;
            // 4015
            case MsgType.ResetPasswordMsgRsp:
                object = gson.fromJson(entry, ResetPasswordMsgRsp.class);
                break;

            // 4021
            case MsgType.GetUserMsgRsp:
                // User and system parameter responses follow the same pattern; cases differ only
                // in the target class passed to fromJson.
                object = gson.fromJson(entry, GetUserMsgRsp.class);
                break;
            // 4051
            case MsgType.GetSysParamMsgRsp:
                object = gson.fromJson(entry, GetSysParamMsgRsp.class);
                break;

            // 4101
            case MsgType.UpdateAvatarMsgRsp:
                // Account update responses, one class each for avatar, user name, nick name and
                // login password.
                object = gson.fromJson(entry, UpdateAvatarMsgRsp.class);
                break;
            // 4103
            case MsgType.UpdateUserNameMsgRsp:
                object = gson.fromJson(entry, UpdateUserNameMsgRsp.class);
                break;
            // 4105
            case MsgType.UpdateNickNameMsgRsp:
                object = gson.fromJson(entry, UpdateNickNameMsgRsp.class);
                break;
            // 4107
            case MsgType.UpdateLoginPasswordMsgRsp:
                object = gson.fromJson(entry, UpdateLoginPasswordMsgRsp.class);
                break;
            // 4152
            case MsgType.GetRepairsMsgRsp:
                // Repair responses: list, comments, add and delete comment, images and status
                // update, each mapped to its own class.
                object = gson.fromJson(entry, GetRepairsMsgRsp.class);
                break;
            // 4156
            case MsgType.GetRepairCommentsMsgRsp:
                object = gson.fromJson(entry, GetRepairCommentsMsgRsp.class);
                break;
            // 4158
            case MsgType.AddRepairCommentMsgRsp:
                object = gson.fromJson(entry, AddRepairCommentMsgRsp.class);
                break;
            // 4160
            case MsgType.DeleteRepairCommentMsgRsp:
                object = gson.fromJson(entry, DeleteRepairCommentMsgRsp.class);
                break;
            // 4162
            case MsgType.AddRepairImagesMsgRsp:
                object = gson.fromJson(entry, AddRepairImagesMsgRsp.class);
                break;
            // 4164
            case MsgType.UpdateRepairStatusMsgRsp:
                object = gson.fromJson(entry, UpdateRepairStatusMsgRsp.class);
                break;
            // 4201
            case MsgType.GetComplaintsMsgRsp:
                // Complaint responses mirror the repair block one for one: list, comments, add and
                // delete comment, images and status.
                object = gson.fromJson(entry, GetComplaintsMsgRsp.class);
                break;
            // 4205
            case MsgType.GetComplaintCommentsMsgRsp:
                object = gson.fromJson(entry, GetComplaintCommentsMsgRsp.class);
                break;
            // 4207
            case MsgType.AddComplaintCommentMsgRsp:
                object = gson.fromJson(entry, AddComplaintCommentMsgRsp.class);
                break;
            // 4209
            case MsgType.DeleteComplaintCommentMsgRsp:
                object = gson.fromJson(entry, DeleteComplaintCommentMsgRsp.class);
                break;
            // 4211
            case MsgType.AddComplaintImagesMsgRsp:
                object = gson.fromJson(entry, AddComplaintImagesMsgRsp.class);
                break;
            // 4213
            case MsgType.UpdateComplaintStatusMsgRsp:
                object = gson.fromJson(entry, UpdateComplaintStatusMsgRsp.class);
                break;

            // 4251
            case MsgType.QueryOutpassMsgRsp:
                // Outpass responses cover query, audit, check and the three comment operations.
                object = gson.fromJson(entry, QueryOutpassMsgRsp.class);
                break;
            // 4253
            case MsgType.AuditOutpassMsgRsp:
                object = gson.fromJson(entry, AuditOutpassMsgRsp.class);
                break;
            // 4255
            case MsgType.CheckOutpassMsgRsp:
                object = gson.fromJson(entry, CheckOutpassMsgRsp.class);
                break;
            // 4257
            case MsgType.GetOutpassCommentsMsgRsp:
                object = gson.fromJson(entry, GetOutpassCommentsMsgRsp.class);
                break;
            // 4259
            case MsgType.AddOutpassCommentMsgRsp:
                object = gson.fromJson(entry, AddOutpassCommentMsgRsp.class);
                break;
            // 4261
            case MsgType.DeleteOutpassCommentMsgRsp:
                object = gson.fromJson(entry, DeleteOutpassCommentMsgRsp.class);
                break;
            // 4271
            case MsgType.GetHouseUserMsgRsp:
                // House user and charge fee responses are handled like any other case.
                object = gson.fromJson(entry, GetHouseUserMsgRsp.class);
                break;
            // 4273
            case MsgType.GetChargeFeeMsgRsp:
                object = gson.fromJson(entry, GetChargeFeeMsgRsp.class);
                break;
            // 4300
            case MsgType.RepairNotifyMsg:
                // Notify classes are parsed exactly like responses. Whether a message is a pushed
                // notice or a reply is decided only by its msgType value, not by anything else in
                // this method.
                object = gson.fromJson(entry, RepairNotifyMsg.class);
                break;
            // 4301
            case MsgType.ComplaintNotifyMsg:
                object = gson.fromJson(entry, ComplaintNotifyMsg.class);
                break;
            // 4302
            case MsgType.ChargeFeeNotifyMsg:
                object = gson.fromJson(entry, ChargeFeeNotifyMsg.class);
                break;
            // 4303
            case MsgType.HouseAuditNotifyMsg:
                object = gson.fromJson(entry, HouseAuditNotifyMsg.class);
                break;

            // 4351
            case MsgType.AddFeedbackMsgRsp:
                object = gson.fromJson(entry, AddFeedbackMsgRsp.class);
                break;
            // GetPMSVersionMsgRsp sits between the feedback and order cases but behaves like every
            // other case.
            case MsgType.GetPMSVersionMsgRsp:
                object = gson.fromJson(entry, GetPMSVersionMsgRsp.class);
                break;
            // 4400
            case MsgType.OrderNotifyMsg:
                // Order notice and order responses, including the dispose result.
                object = gson.fromJson(entry, OrderNotifyMsg.class);
                break;
            // 4402
            case MsgType.GetOrdersMsgRsp:
                object = gson.fromJson(entry, GetOrdersMsgRsp.class);
                break;
            // 4404
            case MsgType.DisposeOrderMsgRsp:
                object = gson.fromJson(entry, DisposeOrderMsgRsp.class);
                break;
            // 4451
            case MsgType.UploadCrashFileMsgRsp:
                object = gson.fromJson(entry, UploadCrashFileMsgRsp.class);
                break;
            // The VT cases map both request and response classes, so incoming VT requests as well
            // as replies come back typed from this one method. Each pair differs only in the class
            // passed to fromJson.
            case MsgType.VTApplyMsg:
                object = gson.fromJson(entry, VTApplyMsg.class);
                break;
            case MsgType.VTApplyMsgRsp:
                object = gson.fromJson(entry, VTApplyMsgRsp.class);
                break;
            case MsgType.VTAcceptMsg:
                object = gson.fromJson(entry, VTAcceptMsg.class);
                break;
            case MsgType.VTAcceptMsgRsp:
                object = gson.fromJson(entry, VTAcceptMsgRsp.class);
                break;
            case MsgType.VTTerminateMsg:
                object = gson.fromJson(entry, VTTerminateMsg.class);
                break;
            case MsgType.VTTerminateMsgRsp:
                object = gson.fromJson(entry, VTTerminateMsgRsp.class);
                break;
            case MsgType.VTOfferMsg:
                object = gson.fromJson(entry, VTOfferMsg.class);
                break;
            case MsgType.VTOfferMsgRsp:
                object = gson.fromJson(entry, VTOfferMsgRsp.class);
                break;
            case MsgType.VTAnswerMsg:
                object = gson.fromJson(entry, VTAnswerMsg.class);
                break;
            case MsgType.VTAnswerMsgRsp:
                object = gson.fromJson(entry, VTAnswerMsgRsp.class);
                break;
            case MsgType.VTCandidateMsg:
                object = gson.fromJson(entry, VTCandidateMsg.class);
                break;
            case MsgType.VTCandidateMsgRsp:
                object = gson.fromJson(entry, VTCandidateMsgRsp.class);
                break;
            // VTBusyMsgRsp is the one VT class here without a matching request case.
            case MsgType.VTBusyMsgRsp:
                object = gson.fromJson(entry, VTBusyMsgRsp.class);
                break;
            // Door opening result and door status responses close the list of mapped types.
            case MsgType.RemoteOpenDoorMsgRsp:
                object = gson.fromJson(entry, RemoteOpenDoorMsgRsp.class);
                break;
            case MsgType.GetOpenDoorStatusMsgRsp:
                object = gson.fromJson(entry, GetOpenDoorStatusMsgRsp.class);
                break;
        }

        // Returns the typed instance, or null for an unmatched type. The static type is Object, so
        // a cast to the wrong class fails with ClassCastException at the caller.
        return object;
    }
}
