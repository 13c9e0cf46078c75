/*
 * Shows who is asking to join which house, for a house audit notice. It reads "userId" and
 * "houseId" from the launching intent and sends a GetHouseUserMsg through HttpHelper. The returned
 * HouseUser then fills six text views. initView runs before initData because the response handler
 * writes into those views.
 */
package com.mirotro.property.message;

import android.widget.TextView;

import com.mirotro.pmsweb.data.HouseUser;
import com.mirotro.pmsweb.messages.GetHouseUserMsg;
import com.mirotro.pmsweb.messages.GetHouseUserMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;

public class MessageHouseActivity extends BaseHeadActivity {
    private TextView tvArea, tvUnit, tvHouse, tvIdentity, tvUserName, tvPhone;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_house;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView() {
        tvArea = (TextView) findViewById(R.id.house_tv_area);
        tvUnit = (TextView) findViewById(R.id.house_tv_unit);
        tvHouse = (TextView) findViewById(R.id.house_tv_house);
        tvIdentity = (TextView) findViewById(R.id.house_tv_identity);
        tvUserName = (TextView) findViewById(R.id.house_tv_name);
        tvPhone = (TextView) findViewById(R.id.house_tv_phone);
    }

    private void initData() {
        GetHouseUserMsg getHouseUserMsg = new GetHouseUserMsg();
        // MessageActivity puts the notice's houseUserId under "userId", so this identifies the
        // house-user link rather than the logged-in account.
        getHouseUserMsg.userId = getIntent().getStringExtra("userId");
        getHouseUserMsg.houseId = getIntent().getStringExtra("houseId");

        HttpHelper.subscriber(HttpHelper.getInstance().observable(getHouseUserMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object result) {
                GetHouseUserMsgRsp getHouseUserMsgRsp = (GetHouseUserMsgRsp) result;
                // A null response or a null houseUser leaves every view as the layout set it.
                if (getHouseUserMsgRsp != null && getHouseUserMsgRsp.houseUser != null) {
                    setData(getHouseUserMsgRsp.houseUser);
                }
            }
        });
    }

    private void setData(HouseUser houseUser) {
        if (houseUser != null) {
            // Appending "" turns each field into a String for setText.
            tvArea.setText(houseUser.commName + "");
            tvUnit.setText(houseUser.unitName + "");
            tvHouse.setText(houseUser.houseName + "");
            tvUserName.setText(houseUser.name + "");
            tvPhone.setText(houseUser.mobileNo + "");
            // roleType picks the identity label: 0 is owner, 1 is family member and 2 is tenant.
            // Any other value leaves tvIdentity unchanged.
            if (houseUser.roleType == 0) {
                tvIdentity.setText("业主");
            } else if (houseUser.roleType == 1) {
                tvIdentity.setText("家属");
            } else if (houseUser.roleType == 2) {
                tvIdentity.setText("租客");
            }
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("房屋审核");
    }
}
