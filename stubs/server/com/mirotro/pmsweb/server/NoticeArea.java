// Part of the PMS server stand-in: the residents and charge fees that house-audit (4303) and
// charge-fee (4302) notices point at. Seed sections: "houseUsers" (a resident of a house: houseId,
// userId and the HouseUser fields), "chargeFees" (chargeId, houseId, payer userId and the ChargeFee
// fields). The notices themselves are in "pendingNotices" (AccountArea).
package com.mirotro.pmsweb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotro.pmsweb.data.ChargeFee;
import com.mirotro.pmsweb.data.HouseUser;
import com.mirotro.pmsweb.messages.GetChargeFeeMsg;
import com.mirotro.pmsweb.messages.GetChargeFeeMsgRsp;
import com.mirotro.pmsweb.messages.GetHouseUserMsg;
import com.mirotro.pmsweb.messages.GetHouseUserMsgRsp;
import com.mirotro.pmsweb.messages.MsgType;

import java.util.HashMap;
import java.util.Map;

public class NoticeArea {

    /** Residents by "userId/houseId". */
    private final Map<String, HouseUser> houseUsers = new HashMap<>();
    private final Map<String, ChargeFee> chargeFees = new HashMap<>();

    private NoticeArea(PmsServer server) {
        for (JsonElement e : server.seed.getAsJsonArray("houseUsers")) {
            JsonObject row = e.getAsJsonObject();
            houseUsers.put(row.get("userId").getAsString() + "/" + row.get("houseId").getAsString(),
                    server.gson.fromJson(row, HouseUser.class));
        }
        for (JsonElement e : server.seed.getAsJsonArray("chargeFees")) {
            JsonObject row = e.getAsJsonObject();
            chargeFees.put(row.get("chargeId").getAsString(), server.gson.fromJson(row, ChargeFee.class));
        }
    }

    public static void register(PmsServer server) {
        NoticeArea area = new NoticeArea(server);
        server.register(MsgType.GetHouseUserMsg, GetHouseUserMsg.class, area::getHouseUser);
        server.register(MsgType.GetChargeFeeMsg, GetChargeFeeMsg.class, area::getChargeFee);
    }

    /** userId is the applicant of the notice; houseUser stays null when no such resident exists. */
    private GetHouseUserMsgRsp getHouseUser(GetHouseUserMsg msg) {
        GetHouseUserMsgRsp rsp = new GetHouseUserMsgRsp();
        rsp.houseUser = houseUsers.get(msg.userId + "/" + msg.houseId);
        return rsp;
    }

    private GetChargeFeeMsgRsp getChargeFee(GetChargeFeeMsg msg) {
        GetChargeFeeMsgRsp rsp = new GetChargeFeeMsgRsp();
        rsp.chargeFee = chargeFees.get(msg.chargeFeeId);
        return rsp;
    }
}
