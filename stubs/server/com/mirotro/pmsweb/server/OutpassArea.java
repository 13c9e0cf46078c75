// Part of the PMS server stand-in: release strips (outpasses) - the list and its search by applicant mobile
// number or 6-digit house code (2-digit building + 4-digit room), audit (0 -> 1), release (1 -> 2), and
// their comments. Seed sections "outpasses" (each row also holds "mobileNo" and "houseCode", which only
// the search reads) and "outpassComments"; outpass photos come from "images".
package com.mirotro.pmsweb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirotro.pmsweb.data.Outpass;
import com.mirotro.pmsweb.data.OutpassComment;
import com.mirotro.pmsweb.messages.AddOutpassCommentMsg;
import com.mirotro.pmsweb.messages.AddOutpassCommentMsgRsp;
import com.mirotro.pmsweb.messages.AuditOutpassMsg;
import com.mirotro.pmsweb.messages.AuditOutpassMsgRsp;
import com.mirotro.pmsweb.messages.CheckOutpassMsg;
import com.mirotro.pmsweb.messages.CheckOutpassMsgRsp;
import com.mirotro.pmsweb.messages.DeleteOutpassCommentMsg;
import com.mirotro.pmsweb.messages.DeleteOutpassCommentMsgRsp;
import com.mirotro.pmsweb.messages.GetOutpassCommentsMsg;
import com.mirotro.pmsweb.messages.GetOutpassCommentsMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.QueryOutpassMsg;
import com.mirotro.pmsweb.messages.QueryOutpassMsgRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutpassArea {

    static final int PAGE_SIZE = 5;
    static final int COMMENT_PAGE_SIZE = 10;

    private final PmsServer server;
    private final List<Outpass> outpasses = new ArrayList<>();
    private final Map<String, String> mobileNos = new HashMap<>();
    private final Map<String, String> houseCodes = new HashMap<>();
    private final List<OutpassComment> comments;
    private int commentCount;

    private OutpassArea(PmsServer server) {
        this.server = server;
        for (JsonElement e : server.seed.getAsJsonArray("outpasses")) {
            JsonObject row = e.getAsJsonObject();
            Outpass outpass = server.gson.fromJson(row, Outpass.class);
            outpasses.add(outpass);
            mobileNos.put(outpass.outpassId, row.get("mobileNo").getAsString());
            houseCodes.put(outpass.outpassId, row.get("houseCode").getAsString());
        }
        outpasses.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        comments = server.seed("outpassComments", new TypeToken<ArrayList<OutpassComment>>() {}.getType());
        comments.sort((a, b) -> Long.compare(a.commentTime, b.commentTime));
        // The seed's comment ids are oc1..ocN; new ones carry on from there.
        commentCount = comments.size();
    }

    public static void register(PmsServer server) {
        OutpassArea area = new OutpassArea(server);
        server.register(MsgType.QueryOutpassMsg, QueryOutpassMsg.class, area::query);
        server.register(MsgType.AuditOutpassMsg, AuditOutpassMsg.class, area::audit);
        server.register(MsgType.CheckOutpassMsg, CheckOutpassMsg.class, area::check);
        server.register(MsgType.GetOutpassCommentsMsg, GetOutpassCommentsMsg.class, area::getComments);
        server.register(MsgType.AddOutpassCommentMsg, AddOutpassCommentMsg.class, area::addComment);
        server.register(MsgType.DeleteOutpassCommentMsg, DeleteOutpassCommentMsg.class, area::deleteComment);
    }

    /** Newest first; cursor 0 is the first page, otherwise the rows older than the cursor. */
    private QueryOutpassMsgRsp query(QueryOutpassMsg msg) {
        QueryOutpassMsgRsp rsp = new QueryOutpassMsgRsp();
        rsp.outpassList = new ArrayList<>();
        for (Outpass o : outpasses) {
            if ((msg.createTime == 0 || o.createTime < msg.createTime)
                    && (isEmpty(msg.mobileNo) || msg.mobileNo.equals(mobileNos.get(o.outpassId)))
                    && (isEmpty(msg.houseCode) || msg.houseCode.equals(houseCodes.get(o.outpassId)))
                    && rsp.outpassList.size() < PAGE_SIZE) {
                rsp.outpassList.add(o);
            }
        }
        return rsp;
    }

    private AuditOutpassMsgRsp audit(AuditOutpassMsg msg) {
        AuditOutpassMsgRsp rsp = new AuditOutpassMsgRsp();
        Outpass outpass = find(msg.outpassId);
        Staff actor = server.staff.get(msg.userId);
        rsp.statusText = "";
        if (outpass == null) {
            rsp.statusText = "放行条不存在";
        } else if (actor == null) {
            rsp.statusText = "用户不存在";
        } else if (outpass.status != 0) {
            rsp.statusText = "放行条已审核";
        } else {
            outpass.status = 1;
            outpass.auditUserName = actor.userName;
            rsp.status = 1;
        }
        return rsp;
    }

    /** Release: the strip must be audited; the release time becomes its pass time. */
    private CheckOutpassMsgRsp check(CheckOutpassMsg msg) {
        CheckOutpassMsgRsp rsp = new CheckOutpassMsgRsp();
        Outpass outpass = find(msg.outpassId);
        Staff actor = server.staff.get(msg.userId);
        rsp.statusText = "";
        if (outpass == null) {
            rsp.statusText = "放行条不存在";
        } else if (actor == null) {
            rsp.statusText = "用户不存在";
        } else if (outpass.status == 0) {
            rsp.statusText = "放行条未审核";
        } else if (outpass.status != 1) {
            rsp.statusText = "放行条已放行";
        } else {
            outpass.status = 2;
            outpass.checkUserName = actor.userName;
            outpass.passTime = System.currentTimeMillis();
            rsp.status = 1;
        }
        return rsp;
    }

    /** Oldest first; the comments after the cursor (0 = from the start). */
    private GetOutpassCommentsMsgRsp getComments(GetOutpassCommentsMsg msg) {
        GetOutpassCommentsMsgRsp rsp = new GetOutpassCommentsMsgRsp();
        rsp.commentList = new ArrayList<>();
        for (OutpassComment c : comments) {
            if (c.outpassId.equals(msg.outpassId) && c.commentTime > msg.commentTime
                    && rsp.commentList.size() < COMMENT_PAGE_SIZE) {
                rsp.commentList.add(c);
            }
        }
        return rsp;
    }

    /** Keeps the comment as sent (its commentTime is the client's paging cursor) under a new id. */
    private AddOutpassCommentMsgRsp addComment(AddOutpassCommentMsg msg) {
        AddOutpassCommentMsgRsp rsp = new AddOutpassCommentMsgRsp();
        OutpassComment comment = msg.comment;
        if (comment != null && find(comment.outpassId) != null && server.staff.containsKey(msg.userId)) {
            comment.commentId = "oc" + (++commentCount);
            comment.userId = msg.userId;
            comments.add(comment);
            comments.sort((a, b) -> Long.compare(a.commentTime, b.commentTime));
            rsp.status = 1;
            rsp.commentId = comment.commentId;
        } else {
            rsp.commentId = "";
        }
        return rsp;
    }

    /** Only the author may delete a comment. */
    private DeleteOutpassCommentMsgRsp deleteComment(DeleteOutpassCommentMsg msg) {
        DeleteOutpassCommentMsgRsp rsp = new DeleteOutpassCommentMsgRsp();
        for (OutpassComment c : comments) {
            if (c.commentId.equals(msg.commentId) && c.userId.equals(msg.userId)) {
                comments.remove(c);
                rsp.status = 1;
                break;
            }
        }
        return rsp;
    }

    private Outpass find(String outpassId) {
        for (Outpass o : outpasses) {
            if (o.outpassId.equals(outpassId)) {
                return o;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
