/*
 * Lets a user request a verification code for a phone number and then move on to set a new
 * password. onClick validates the phone, the code length and that a code was requested before
 * going on. getCode sends GetVerifyCodeMsg through HttpHelper; on status 1 it sets isGetCode and
 * starts a 60-second TimeCount. changePwd hands phone and code to NewPwdActivity and closes this
 * screen. TimeCount locks the phone field and the get-code button while it runs, and onDestroy
 * cancels it.
 */
package com.mirotro.property.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotro.pmsweb.messages.GetVerifyCodeMsg;
import com.mirotro.pmsweb.messages.GetVerifyCodeMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.RegularExpression;
import com.mirotro.property.utils.ToastUtils;

public class ForgetPwdActivity extends BaseHeadActivity implements View.OnClickListener {

    private EditText editPhone;
    private EditText editCode;
    private TextView tvGetCode;
    private TextView tvChange;

    // 验证码是否成功
    private boolean isGetCode;

    /**
     * Created in initData and cancelled and cleared in onDestroy; start() is called only after a
     * successful code request.
     */
    private TimeCount time;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView() {
        editPhone = (EditText) findViewById(R.id.forget_edit_phone);
        editCode = (EditText) findViewById(R.id.forget_edit_code);
        tvGetCode = (TextView) findViewById(R.id.forget_get_code);

        tvChange = (TextView) findViewById(R.id.forget_change);

        tvGetCode.setOnClickListener(this);
        tvChange.setOnClickListener(this);
    }

    private void initData() {
        // 60000 ms with 1000 ms ticks makes onTick fire about once a second and show
        // millisUntilFinished / 1000. For example, 42500 ms shows 42, until onFinish re-enables
        // input.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("忘记密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.forget_get_code:
                if (!RegularExpression.isMobileNO(editPhone.getText().toString())) {
                    ToastUtils.showShort(getBaseContext(), "请填写正确的手机号码");
                    return;
                }
                getCode();
                break;
            case R.id.forget_change:
                if (!RegularExpression.isMobileNO(editPhone.getText().toString())) {
                    ToastUtils.showShort(getBaseContext(), "请填写正确的手机号码");
                    return;
                }
                // Only the length is checked here; the code itself is not compared locally but
                // passed on to NewPwdActivity.
                if (editCode.getText().toString().length() != 6) {
                    ToastUtils.showShort(getBaseContext(), "请填写正确的验证码");
                    return;
                }
                // Checked after the format checks, so a user who never requested a code still sees
                // format errors first.
                if (!isGetCode) {
                    ToastUtils.showShort(getBaseContext(), "请先获取验证码");
                    return;
                }
                changePwd();
                break;
        }
    }

    private void getCode() {
        GetVerifyCodeMsg getVerifyCodeMsg = new GetVerifyCodeMsg();
        getVerifyCodeMsg.mobileNo = editPhone.getText().toString();
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getVerifyCodeMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object object) {
                GetVerifyCodeMsgRsp getVerifyCodeMsgRsp = (GetVerifyCodeMsgRsp) object;
                // Only status 1 counts as sent. Any other status shows the server's statusText,
                // and a null response shows nothing.
                if (null != getVerifyCodeMsgRsp && getVerifyCodeMsgRsp.status == 1) {
                    isGetCode = true;
                    time.start();
                    ToastUtils.showShort(ForgetPwdActivity.this, "验证码已发送");
                } else if (null != getVerifyCodeMsgRsp) {
                    ToastUtils.showShort(ForgetPwdActivity.this, getVerifyCodeMsgRsp.statusText);
                }
            }
        });
    }

    private void changePwd() {
        // The receiving activity must read the extras under the keys phone and code. finish()
        // removes this screen, so Back does not return to it.
        Intent intent = new Intent(this, NewPwdActivity.class);
        intent.putExtra("phone", editPhone.getText().toString());
        intent.putExtra("code", editCode.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would touch views of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Inner class so its callbacks can reach editPhone and tvGetCode. setClickable(false) on every
     * tick blocks a second code request until onFinish restores it.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            editPhone.setEnabled(true);
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            editPhone.setEnabled(false);
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
