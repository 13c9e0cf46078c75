// Part of the PMS server stand-in: repairs — the list, comments (read, add, delete own), dealing
// (status, handler, stage photos) and added stage photos. Seed sections: "repairs", "repairComments".
package com.mirotro.pmsweb.server;

import com.google.gson.reflect.TypeToken;
import com.mirotro.pmsweb.data.Repair;
import com.mirotro.pmsweb.data.RepairComment;
import com.mirotro.pmsweb.messages.AddRepairCommentMsg;
import com.mirotro.pmsweb.messages.AddRepairCommentMsgRsp;
import com.mirotro.pmsweb.messages.AddRepairImagesMsg;
import com.mirotro.pmsweb.messages.AddRepairImagesMsgRsp;
import com.mirotro.pmsweb.messages.DeleteRepairCommentMsg;
import com.mirotro.pmsweb.messages.DeleteRepairCommentMsgRsp;
import com.mirotro.pmsweb.messages.GetRepairCommentsMsg;
import com.mirotro.pmsweb.messages.GetRepairCommentsMsgRsp;
import com.mirotro.pmsweb.messages.GetRepairsMsg;
import com.mirotro.pmsweb.messages.GetRepairsMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.UpdateRepairStatusMsg;
import com.mirotro.pmsweb.messages.UpdateRepairStatusMsgRsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RepairArea {

    private final PmsServer s;
    private final Map<String, Repair> repairs = new LinkedHashMap<>();
    private final List<RepairComment> comments;
    private int commentCount;

    private RepairArea(PmsServer s) {
        this.s = s;
        List<Repair> seeded = s.seed("repairs", new TypeToken<List<Repair>>() {}.getType());
        for (Repair r : seeded) {
            repairs.put(r.repairId, r);
        }
        comments = s.seed("repairComments", new TypeToken<ArrayList<RepairComment>>() {}.getType());
        commentCount = comments.size();
    }

    public static void register(PmsServer s) {
        RepairArea area = new RepairArea(s);
        s.register(MsgType.GetRepairsMsg, GetRepairsMsg.class, area::getRepairs);
        s.register(MsgType.GetRepairCommentsMsg, GetRepairCommentsMsg.class, area::getComments);
        s.register(MsgType.AddRepairCommentMsg, AddRepairCommentMsg.class, area::addComment);
        s.register(MsgType.DeleteRepairCommentMsg, DeleteRepairCommentMsg.class, area::deleteComment);
        s.register(MsgType.AddRepairImagesMsg, AddRepairImagesMsg.class, area::addImages);
        s.register(MsgType.UpdateRepairStatusMsg, UpdateRepairStatusMsg.class, area::updateStatus);
    }

    private GetRepairsMsgRsp getRepairs(GetRepairsMsg msg) {
        GetRepairsMsgRsp rsp = new GetRepairsMsgRsp();
        rsp.repairList = CaseSupport.newestBefore(repairs.values(), r -> r.createTime, msg.createTime);
        return rsp;
    }

    private GetRepairCommentsMsgRsp getComments(GetRepairCommentsMsg msg) {
        List<RepairComment> own = new ArrayList<>();
        for (RepairComment c : comments) {
            if (c.repairId.equals(msg.repairId)) {
                own.add(c);
            }
        }
        GetRepairCommentsMsgRsp rsp = new GetRepairCommentsMsgRsp();
        rsp.commentList = CaseSupport.oldestAfter(own, c -> c.commentTime, msg.commentTime);
        return rsp;
    }

    /** Keeps the app's commentTime: the app moves its paging cursor to it after the add. */
    private AddRepairCommentMsgRsp addComment(AddRepairCommentMsg msg) {
        AddRepairCommentMsgRsp rsp = new AddRepairCommentMsgRsp();
        if (!repairs.containsKey(msg.comment.repairId)) {
            return rsp;
        }
        RepairComment c = msg.comment;
        c.commentId = "rc" + (++commentCount);
        c.userId = msg.userId;
        c.userName = CaseSupport.staffName(s, msg.userId);
        comments.add(c);
        rsp.status = 1;
        rsp.commentId = c.commentId;
        return rsp;
    }

    /** Only the commenter may delete a comment; anything else answers status 0. */
    private DeleteRepairCommentMsgRsp deleteComment(DeleteRepairCommentMsg msg) {
        DeleteRepairCommentMsgRsp rsp = new DeleteRepairCommentMsgRsp();
        for (RepairComment c : comments) {
            if (c.commentId.equals(msg.commentId) && c.userId.equals(msg.userId)) {
                comments.remove(c);
                rsp.status = 1;
                break;
            }
        }
        return rsp;
    }

    private AddRepairImagesMsgRsp addImages(AddRepairImagesMsg msg) {
        AddRepairImagesMsgRsp rsp = new AddRepairImagesMsgRsp();
        Repair r = repairs.get(msg.repairId);
        if (r == null) {
            rsp.statusText = "报修单不存在";
            return rsp;
        }
        CaseSupport.addPhotos(s, msg.imageDataList, msg.imageType, r.imageIdList, r.imagePathList, r.imageTypeList);
        rsp.status = 1;
        return rsp;
    }

    /** Sets the stage the app sends, records who dealt with it and when, and appends the stage photos. */
    private UpdateRepairStatusMsgRsp updateStatus(UpdateRepairStatusMsg msg) {
        UpdateRepairStatusMsgRsp rsp = new UpdateRepairStatusMsgRsp();
        Repair r = repairs.get(msg.repairId);
        if (r == null) {
            rsp.statusText = "报修单不存在";
            return rsp;
        }
        r.status = msg.status;
        r.procUserName = CaseSupport.staffName(s, msg.userId);
        r.procTime = System.currentTimeMillis();
        CaseSupport.addPhotos(s, msg.imageDataList, msg.imageType, r.imageIdList, r.imagePathList, r.imageTypeList);
        rsp.status = 1;
        return rsp;
    }
}
