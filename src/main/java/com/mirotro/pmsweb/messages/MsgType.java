/*
 * Holds the numeric message codes exchanged between the management system, mobile terminals,
 * notifications and video intercom. Most request codes are paired with a response code one higher,
 * named with an Rsp suffix; message classes set their inherited msgType from these constants. All
 * values are distinct, and because they are static final compile-time constants, other classes
 * embed the values, so changing one means recompiling every user. The _NNNN generator methods in
 * Main use these same numbers as msgType strings.
 */
package com.mirotro.pmsweb.messages;

public class MsgType {

    //////////////////////////管理系统报文号段(3000-3999)///////////////////////
    public final static short PMSNotifyAnnounceMsg     = 3000;  //推送公告信息
    /**
     * A response code is the request code plus one, e.g. 3000 to 3001; the pairs in the 3000 range
     * follow this.
     */
    public final static short PMSNotifyAnnounceMsgRsp  = 3001;

    public final static short PMSWGFNotifyOverdueFeeMsg     = 3002; //推送欠费信息
    public final static short PMSWGFNotifyOverdueFeeMsgRsp  = 3003;

    /**
     * 3900 is the only code here with a generator method in Main that sends msgType alone.
     */
    public final static short GetPMSVersionMsg        = 3900; //获取版本号
    public final static short GetPMSVersionMsgRsp     = 3901;



    //////////////////////////移动终端报文///////////////////////
    public final static short LoginMsg     = 4001;
    public final static short LoginMsgRsp  = 4002;

    public final static short LogoutMsg    = 4003;
    public final static short LogoutMsgRsp = 4004;

    public final static short AddPushInfoMsg    = 4005;
    public final static short AddPushInfoMsgRsp = 4006;

    /**
     * 4007 and 4008 have no response constant defined.
     */
    public final static short GetUserMsgMsg   = 4007;

    public final static short ForceLogoutMsg    = 4008;


    /**
     * 4010 and 4011 are adjacent, but 4011 is named NoneUserPushMsg rather than an Rsp, and
     * NoneUserPushMsg carries this code.
     */
    public final static short GetUserPushMsg          = 4010;
    public final static short NoneUserPushMsg          = 4011;

    public final static short GetVerifyCodeMsg    = 4012;  //获取短信验证码
    public final static short GetVerifyCodeMsgRsp = 4013;

    public final static short ResetPasswordMsg    = 4014;  //验证码重置密码
    public final static short ResetPasswordMsgRsp = 4015;

    public final static short GetUserMsg      = 4020;  //获取用户的详细信息
    public final static short GetUserMsgRsp      = 4021;

    public final static short GetAvatarMsg      = 4022;  //获取用户头像数据
    public final static short GetAvatarMsgRsp   = 4023;

    /**
     * 4108 and 4109 are listed here but sit numerically after the 4100–4107 user-update codes
     * defined just below.
     */
    public final static short UpdateProfileMsg    = 4108;
    public final static short UpdateProfileMsgRsp = 4109;

    public final static short GetSysParamMsg    = 4050;
    public final static short GetSysParamMsgRsp = 4051;

    public final static short GetCommParamMsg    = 4052;
    public final static short GetCommParamMsgRsp = 4053;

    public final static short UpdateAvatarMsg    = 4100;
    public final static short UpdateAvatarMsgRsp = 4101;

    public final static short UpdateUserNameMsg    = 4102;
    public final static short UpdateUserNameMsgRsp = 4103;

    public final static short UpdateNickNameMsg    = 4104;
    public final static short UpdateNickNameMsgRsp = 4105;

    public final static short UpdateLoginPasswordMsg    = 4106;
    public final static short UpdateLoginPasswordMsgRsp = 4107;

    public final static short GetComplaintsMsg    = 4200;
    public final static short GetComplaintsMsgRsp = 4201;

    public final static short GetComplaintTypesMsg    = 4202;
    public final static short GetComplaintTypesMsgRsp = 4203;

    public final static short GetComplaintCommentsMsg    = 4204;
    public final static short GetComplaintCommentsMsgRsp = 4205;

    public final static short AddComplaintCommentMsg    = 4206;
    public final static short AddComplaintCommentMsgRsp = 4207;

    public final static short DeleteComplaintCommentMsg    = 4208;
    public final static short DeleteComplaintCommentMsgRsp = 4209;

    public final static short AddComplaintImagesMsg    = 4210;
    public final static short AddComplaintImagesMsgRsp = 4211;

    public final static short UpdateComplaintStatusMsg   = 4212;
    public final static short UpdateComplaintStatusMsgRsp   = 4213;

    /**
     * The repair codes 4151–4164 appear after the complaint codes in the listing; their order in
     * the class has no effect, only the values matter.
     */
    public final static short GetRepairsMsg    = 4151;
    public final static short GetRepairsMsgRsp = 4152;

    public final static short GetRepairTypesMsg    = 4153;
    public final static short GetRepairTypesMsgRsp = 4154;

    public final static short GetRepairCommentsMsg    = 4155;
    public final static short GetRepairCommentsMsgRsp = 4156;

    public final static short AddRepairCommentMsg    = 4157;
    public final static short AddRepairCommentMsgRsp = 4158;

    public final static short DeleteRepairCommentMsg    = 4159;
    public final static short DeleteRepairCommentMsgRsp = 4160;

    public final static short AddRepairImagesMsg    = 4161;
    public final static short AddRepairImagesMsgRsp = 4162;

    public final static short UpdateRepairStatusMsg   = 4163;
    public final static short UpdateRepairStatusMsgRsp   = 4164;

    public final static short QueryOutpassMsg    = 4250;
    public final static short QueryOutpassMsgRsp = 4251;

    public final static short AuditOutpassMsg    = 4252;
    public final static short AuditOutpassMsgRsp = 4253;

    public final static short CheckOutpassMsg    = 4254;
    public final static short CheckOutpassMsgRsp = 4255;

    public final static short GetOutpassCommentsMsg    = 4256;
    public final static short GetOutpassCommentsMsgRsp = 4257;

    public final static short AddOutpassCommentMsg    = 4258;
    public final static short AddOutpassCommentMsgRsp = 4259;

    public final static short DeleteOutpassCommentMsg    = 4260;
    public final static short DeleteOutpassCommentMsgRsp = 4261;

    /**
     * The door codes 2244–2247 fall outside the 4000 range used by the other mobile terminal
     * messages around them.
     */
    public final static short RemoteOpenDoorMsg = 2244;
    public final static short RemoteOpenDoorMsgRsp = 2245;

    public final static short GetOpenDoorStatusMsg = 2246;
    public final static short GetOpenDoorStatusMsgRsp = 2247;

    public final static short GetHouseUserMsg    = 4270;
    public final static short GetHouseUserMsgRsp = 4271;

    public final static short GetChargeFeeMsg    = 4272;
    public final static short GetChargeFeeMsgRsp = 4273;

    public final static short GetOrdersMsg    = 4401;
    public final static short GetOrdersMsgRsp = 4402;

    public final static short DisposeOrderMsg    = 4403;
    public final static short DisposeOrderMsgRsp = 4404;

    public final static short AddFeedbackMsg    = 4350;
    public final static short AddFeedbackMsgRsp = 4351;

    public final static short UploadCrashFileMsg    = 4450;
    public final static short UploadCrashFileMsgRsp = 4451;

    ///////////////////////通知消息/////////////////////////////////////
    public final static short RepairNotifyMsg   = 4300;
    public final static short ComplaintNotifyMsg   = 4301;
    public final static short ChargeFeeNotifyMsg   = 4302;
    public final static short HouseAuditNotifyMsg   = 4303;

    public final static short OrderNotifyMsg   = 4400;


    /**
     * Unlike the notifications above, 4304 has a matching response code 4305.
     */
    public final static short PMSHouseAuditNotifyMsg   = 4304;
    public final static short PMSHouseAuditNotifyMsgRsp   = 4305;

    ////////////////////////视频对讲/////////////////////////////////////
    public final static short VTApplyMsg = 2180;
    public final static short VTApplyMsgRsp = 2181;

    public final static short VTAcceptMsg = 2182;
    public final static short VTAcceptMsgRsp = 2183;

    public final static short VTTerminateMsg = 2184;
    public final static short VTTerminateMsgRsp = 2185;

    public final static short VTOfferMsg = 2186;
    public final static short VTOfferMsgRsp = 2187;

    public final static short VTAnswerMsg = 2188;
    public final static short VTAnswerMsgRsp = 2189;

    public final static short VTCandidateMsg = 2190;
    public final static short VTCandidateMsgRsp = 2191;

    public final static short VTBusyMsg = 2192;
    public final static short VTBusyMsgRsp = 2193;
}
