// Part of the PMS server stand-in: complaints — the list, comments (read, add, delete own), dealing
// (status, handler, stage photos) and added stage photos. Seed sections: "complaints", "complaintComments".
package com.mirotro.pmsweb.server;

import com.google.gson.reflect.TypeToken;
import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.pmsweb.data.ComplaintComment;
import com.mirotro.pmsweb.messages.AddComplaintCommentMsg;
import com.mirotro.pmsweb.messages.AddComplaintCommentMsgRsp;
import com.mirotro.pmsweb.messages.AddComplaintImagesMsg;
import com.mirotro.pmsweb.messages.AddComplaintImagesMsgRsp;
import com.mirotro.pmsweb.messages.DeleteComplaintCommentMsg;
import com.mirotro.pmsweb.messages.DeleteComplaintCommentMsgRsp;
import com.mirotro.pmsweb.messages.GetComplaintCommentsMsg;
import com.mirotro.pmsweb.messages.GetComplaintCommentsMsgRsp;
import com.mirotro.pmsweb.messages.GetComplaintsMsg;
import com.mirotro.pmsweb.messages.GetComplaintsMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.UpdateComplaintStatusMsg;
import com.mirotro.pmsweb.messages.UpdateComplaintStatusMsgRsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComplaintArea {

    private final PmsServer s;
    private final Map<String, Complaint> complaints = new LinkedHashMap<>();
    private final List<ComplaintComment> comments;
    private int commentCount;

    private ComplaintArea(PmsServer s) {
        this.s = s;
        List<Complaint> seeded = s.seed("complaints", new TypeToken<List<Complaint>>() {}.getType());
        for (Complaint c : seeded) {
            complaints.put(c.complaintId, c);
        }
        comments = s.seed("complaintComments", new TypeToken<ArrayList<ComplaintComment>>() {}.getType());
        commentCount = comments.size();
    }

    public static void register(PmsServer s) {
        ComplaintArea area = new ComplaintArea(s);
        s.register(MsgType.GetComplaintsMsg, GetComplaintsMsg.class, area::getComplaints);
        s.register(MsgType.GetComplaintCommentsMsg, GetComplaintCommentsMsg.class, area::getComments);
        s.register(MsgType.AddComplaintCommentMsg, AddComplaintCommentMsg.class, area::addComment);
        s.register(MsgType.DeleteComplaintCommentMsg, DeleteComplaintCommentMsg.class, area::deleteComment);
        s.register(MsgType.AddComplaintImagesMsg, AddComplaintImagesMsg.class, area::addImages);
        s.register(MsgType.UpdateComplaintStatusMsg, UpdateComplaintStatusMsg.class, area::updateStatus);
    }

    private GetComplaintsMsgRsp getComplaints(GetComplaintsMsg msg) {
        GetComplaintsMsgRsp rsp = new GetComplaintsMsgRsp();
        rsp.complaintList = CaseSupport.newestBefore(complaints.values(), c -> c.createTime, msg.createTime);
        return rsp;
    }

    private GetComplaintCommentsMsgRsp getComments(GetComplaintCommentsMsg msg) {
        List<ComplaintComment> own = new ArrayList<>();
        for (ComplaintComment c : comments) {
            if (c.complaintId.equals(msg.complaintId)) {
                own.add(c);
            }
        }
        GetComplaintCommentsMsgRsp rsp = new GetComplaintCommentsMsgRsp();
        // The reply carries the comments under complaintList, the name its class gives them.
        rsp.complaintList = CaseSupport.oldestAfter(own, c -> c.commentTime, msg.commentTime);
        return rsp;
    }

    /** Keeps the app's commentTime: the app moves its paging cursor to it after the add. */
    private AddComplaintCommentMsgRsp addComment(AddComplaintCommentMsg msg) {
        AddComplaintCommentMsgRsp rsp = new AddComplaintCommentMsgRsp();
        if (!complaints.containsKey(msg.comment.complaintId)) {
            return rsp;
        }
        ComplaintComment c = msg.comment;
        c.commentId = "cc" + (++commentCount);
        c.userId = msg.userId;
        c.userName = CaseSupport.staffName(s, msg.userId);
        comments.add(c);
        rsp.status = 1;
        rsp.commentId = c.commentId;
        return rsp;
    }

    /** Only the commenter may delete a comment; anything else answers status 0. */
    private DeleteComplaintCommentMsgRsp deleteComment(DeleteComplaintCommentMsg msg) {
        DeleteComplaintCommentMsgRsp rsp = new DeleteComplaintCommentMsgRsp();
        for (ComplaintComment c : comments) {
            if (c.commentId.equals(msg.commentId) && c.userId.equals(msg.userId)) {
                comments.remove(c);
                rsp.status = 1;
                break;
            }
        }
        return rsp;
    }

    private AddComplaintImagesMsgRsp addImages(AddComplaintImagesMsg msg) {
        AddComplaintImagesMsgRsp rsp = new AddComplaintImagesMsgRsp();
        Complaint complaint = complaints.get(msg.complaintId);
        if (complaint == null) {
            rsp.statusText = "投诉单不存在";
            return rsp;
        }
        CaseSupport.addPhotos(s, msg.imageDataList, msg.imageType, complaint.imageIdList, complaint.imagePathList, complaint.imageTypeList);
        rsp.status = 1;
        return rsp;
    }

    /** Sets the stage the app sends, records who dealt with it and when, and appends the stage photos. */
    private UpdateComplaintStatusMsgRsp updateStatus(UpdateComplaintStatusMsg msg) {
        UpdateComplaintStatusMsgRsp rsp = new UpdateComplaintStatusMsgRsp();
        Complaint complaint = complaints.get(msg.complaintId);
        if (complaint == null) {
            rsp.statusText = "投诉单不存在";
            return rsp;
        }
        complaint.status = msg.status;
        complaint.procUserName = CaseSupport.staffName(s, msg.userId);
        complaint.procTime = System.currentTimeMillis();
        CaseSupport.addPhotos(s, msg.imageDataList, msg.imageType, complaint.imageIdList, complaint.imagePathList, complaint.imageTypeList);
        rsp.status = 1;
        return rsp;
    }
}
