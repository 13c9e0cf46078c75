/*
 * Shows one charge fee notice. It reads "chargeId" from the launching intent, sends it as
 * chargeFeeId in a GetChargeFeeMsg through HttpHelper, and fills seven text views from the
 * returned ChargeFee. initView must run before initData because the response handler writes into
 * those views.
 */
package com.mirotro.property.message;

import android.widget.TextView;

import com.mirotro.pmsweb.data.ChargeFee;
import com.mirotro.pmsweb.messages.GetChargeFeeMsg;
import com.mirotro.pmsweb.messages.GetChargeFeeMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.IntergralPriceUtils;

public class MessagePayActivity extends BaseHeadActivity {
    private TextView tvArea, tvUnit, tvHouse, tvPeriod, tvPrice, tvUserName, tvPhone;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_pay;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView() {
        tvArea = (TextView) findViewById(R.id.pay_tv_area);
        tvUnit = (TextView) findViewById(R.id.pay_tv_unit);
        tvHouse = (TextView) findViewById(R.id.pay_tv_house);
        tvPrice = (TextView) findViewById(R.id.pay_tv_price);
        tvPeriod = (TextView) findViewById(R.id.pay_tv_period);
        tvUserName = (TextView) findViewById(R.id.pay_tv_name);
        tvPhone = (TextView) findViewById(R.id.pay_tv_phone);
    }

    private void initData() {
        GetChargeFeeMsg getChargeFeeMsg = new GetChargeFeeMsg();
        // The intent key is "chargeId", as MessageActivity puts it, while the request field is
        // chargeFeeId.
        getChargeFeeMsg.chargeFeeId = getIntent().getStringExtra("chargeId");
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getChargeFeeMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object result) {
                GetChargeFeeMsgRsp getChargeFeeMsgRsp = (GetChargeFeeMsgRsp) result;
                // A null response or a null chargeFee leaves every view as the layout set it.
                if (getChargeFeeMsgRsp != null && getChargeFeeMsgRsp.chargeFee != null) {
                    setData(getChargeFeeMsgRsp.chargeFee);
                }
            }
        });
    }

    private void setData(ChargeFee chargeFee) {
        if (chargeFee != null) {
            tvArea.setText(chargeFee.commName + "");
            tvUnit.setText(chargeFee.unitName + "");
            tvHouse.setText(chargeFee.houseName + "");
            // The amount goes through IntergralPriceUtils.priceDisplay, and the yuan sign "元" is
            // appended to whatever that returns.
            tvPrice.setText(IntergralPriceUtils.priceDisplay(chargeFee.amount) + "元");
            // peroidName is spelled as the ChargeFee field is declared.
            tvPeriod.setText(chargeFee.peroidName + "");
            tvUserName.setText(chargeFee.userName + "");
            tvPhone.setText(chargeFee.mobileNo+"");
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("缴费通知");
    }
}
