/*
 * Response wrapping one HouseUser, tagged GetHouseUserMsgRsp by its constructor; the house user
 * stays null until the responder sets it.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.HouseUser;

public class GetHouseUserMsgRsp extends AcmMsg {
    public HouseUser houseUser;

    public GetHouseUserMsgRsp() {
        super();
        setMsgType(MsgType.GetHouseUserMsgRsp);
    }

    public HouseUser getHouseUser() {
        return houseUser;
    }

    public void setHouseUser(HouseUser houseUser) {
        this.houseUser = houseUser;
    }
}
