/*
 * Signs a user in by phone number or user ID and password, then registers the device for push
 * messages. setContentView wires the views, restores a remembered phone number and hides
 * layout_user while the soft keyboard is up. login validates input and sends LoginMsg through
 * HttpHelper. On resultCode 1 it saves the remember flag, userId and sessionId in SPUtil, calls
 * registrationId, posts three EventBus events, requests system info and closes the screen.
 * registrationId reads the stored userId, so it must run after userId is saved.
 */
package com.mirotro.property.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.mirotro.pmsweb.messages.AddPushInfoMsg;
import com.mirotro.pmsweb.messages.AddPushInfoMsgRsp;
import com.mirotro.pmsweb.messages.LoginMsg;
import com.mirotro.pmsweb.messages.LoginMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.eventbus.CallRecordEvent;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.eventbus.UnreadMainEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.person.SystemInfo;
import com.mirotro.property.person.UserPrivacyAty;
import com.mirotro.property.person.UserProtocolAty;
import com.mirotro.property.utils.DeviceManufacturerUtils;
import com.mirotro.property.utils.DeviceUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.SoftKeyBoardListener;
import com.mirotro.property.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseHeadActivity implements View.OnClickListener {

    private EditText editPhone;
    private EditText editPassword;
    private ImageView ivRemember;
    private TextView tvRemember;
    private TextView tvForget;
    private TextView tvLogin;
    private LinearLayout layout_user;
    private TextView tvProtocol;
    private TextView tvPrivacy;

    /**
     * Toggled by the remember icon or text. Its value is written to is_remember only after a
     * successful login, so toggling without logging in is not persisted.
     */
    private boolean isPwdRemember;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
        onKeyBoardListener();
    }

    private void initView() {
        editPhone = (EditText) findViewById(R.id.login_phone);
        editPassword = (EditText) findViewById(R.id.login_password);
        ivRemember = (ImageView) findViewById(R.id.login_iv_remember);
        tvRemember = (TextView) findViewById(R.id.login_tv_remember);
        tvForget = (TextView) findViewById(R.id.login_tv_forget);
        tvLogin = (TextView) findViewById(R.id.login_tv_login);
        layout_user = (LinearLayout) findViewById(R.id.layout_user);
        tvProtocol = (TextView) findViewById(R.id.login_tv_protocol);
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy = (TextView) findViewById(R.id.login_tv_privacy);
        tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ivRemember.setOnClickListener(this);
        tvRemember.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        layout_user.setOnClickListener(this);

        tvProtocol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    private void initData() {
        // 获取用户信息
        if ((Boolean) SPUtil.get(this, "is_remember", false)) {
            // Only the phone number is restored; the shown code never writes the password to
            // SPUtil.
            ivRemember.setImageResource(R.mipmap.login_remember_select);
            isPwdRemember = true;
            editPhone.setText((SPUtil.get(this, "phone", "")).toString());
            // Moves the cursor to the end of the restored number.
            editPhone.setSelection((SPUtil.get(this, "phone", "")).toString().length());
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_forget:
                Intent forget = new Intent(this, ForgetPwdActivity.class);
                startActivity(forget);
                break;
            case R.id.login_tv_login:
                login();
                break;

            case R.id.login_iv_remember:
            // Both the icon and its label fall through to the same toggle, which swaps the icon
            // resource to match the flag.
            case R.id.login_tv_remember:   //记住密码
                if (isPwdRemember) {
                    ivRemember.setImageResource(R.mipmap.login_remember_unselect);
                    isPwdRemember = false;
                } else {
                    ivRemember.setImageResource(R.mipmap.login_remember_select);
                    isPwdRemember = true;
                }
                break;
            case R.id.login_tv_protocol:
                startActivity(new Intent(this, UserProtocolAty.class));
                break;

            case R.id.login_tv_privacy:
                startActivity(new Intent(this, UserPrivacyAty.class));
                break;
        }
    }

    private void login() {
        // Checks run phone first, then password, and stop at the first failure so only one toast
        // appears. Both values are trimmed here just as they are when put into LoginMsg.
        if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            ToastUtils.showShort(getBaseContext(), "请填写手机号码或用户ID");
            return;
        }
        if (!checkPassword(editPassword.getText().toString().trim())) {
            return;
        }
        loadingView.getTextView().setText("正在登录...");

        final LoginMsg loginMsg = new LoginMsg();
        loginMsg.loginName = editPhone.getText().toString().trim();
        loginMsg.password = editPassword.getText().toString().trim();
        loginMsg.deviceType = "";
        loginMsg.deviceCode = "";
        HttpHelper.subscriber(HttpHelper.getInstance().observable(loginMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(final Object object) {
                LoginMsgRsp loginMsgRsp = (LoginMsgRsp) object;
                // resultCode is compared as a string: 1 is success, -1 and -2 show user-not-found
                // and wrong-password toasts, and any other code or a null response shows nothing.
                if (null != loginMsgRsp && loginMsgRsp.resultCode.equals("1")) {
                    if (isPwdRemember) {
                        SPUtil.put(LoginActivity.this, "is_remember", true);
                    } else {
                        SPUtil.put(LoginActivity.this, "is_remember", false);
                    }
                    // userId must be saved before registrationId runs, because that method reads
                    // it back from SPUtil. sessionId is stored as a String via concatenation.
                    SPUtil.put(LoginActivity.this, "userId", loginMsgRsp.userId);
                    SPUtil.put(LoginActivity.this, "sessionId", "" + loginMsgRsp.sessionId);
                    registrationId("");
                    // Three events announce the login on the default EventBus; what each one
                    // refreshes is left to its subscribers.
                    EventBus.getDefault().post(new CallRecordEvent(true));
                    EventBus.getDefault().post(new LoginEvent(true));
                    EventBus.getDefault().post(new UnreadMainEvent(true));
                    ToastUtils.showShort(LoginActivity.this, "登录成功");
                    SystemInfo.getInstance().getSystemInfo(LoginActivity.this, null);
                    // Closes the login screen once the events are posted and the system info call
                    // has been made.
                    finish();
                } else if (null != loginMsgRsp && loginMsgRsp.resultCode.equals("-1")) {
                    ToastUtils.showShort(LoginActivity.this, "用户不存在!");
                } else if (null != loginMsgRsp && loginMsgRsp.resultCode.equals("-2")) {
                    ToastUtils.showShort(LoginActivity.this, "密码不正确!");
                }
            }
        });

    }

    /**
     * Builds an AddPushInfoMsg from the saved userId and device details and sends it with a
     * subscriber that has no loading view. Only a status 1 reply is acted on, and then only by
     * logging.
     */
    private void registrationId(final String registrationId) {
        AddPushInfoMsg addJPushInfoMsg = new AddPushInfoMsg();
        addJPushInfoMsg.userId = SPUtil.get(this, "userId", "").toString();
        addJPushInfoMsg.manName = DeviceUtils.getDeviceManufacturer();
        addJPushInfoMsg.brand = DeviceUtils.getDeviceBrand();
        addJPushInfoMsg.model = DeviceUtils.getDeviceModel();
        addJPushInfoMsg.devicedId = DeviceUtils.getIMEI(this);
        // The push token source depends on the manufacturer: a saved huawei_token on Huawei,
        // MiPushClient's registration ID on Xiaomi, and the method argument on any other device.
        if (DeviceUtils.getDeviceManufacturer().equals(DeviceManufacturerUtils.HUAWEI)) {
            addJPushInfoMsg.pushToken = "" + SPUtil.get(this, "huawei_token", "").toString();
        } else if (DeviceUtils.getDeviceManufacturer().equals(DeviceManufacturerUtils.Xiaomi)) {
            addJPushInfoMsg.pushToken = MiPushClient.getRegId(this);
        } else {
            addJPushInfoMsg.pushToken = registrationId;
        }
        HttpHelper.subscriber(HttpHelper.getInstance().observable(addJPushInfoMsg),
                new RxSubscriber() {
                    @Override
                    protected void onSuccess(Object object) {
                        AddPushInfoMsgRsp addJPushInfoMsgRsp = (AddPushInfoMsgRsp) object;
                        if (null != addJPushInfoMsgRsp && addJPushInfoMsgRsp.status == 1) {
                            LogUtil.e("登录成功,推送注册成功!");
                        }
                    }
                });
    }

    /**
     * 密码检查
     *
     * @param password 密码字符串
     */
    private boolean checkPassword(String password) {
        // Checks run empty, then character pattern, then length, each returning false after its
        // own toast.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(this, "请输入密码！");
            return false;
        } else {
            // matches() requires the whole string to fit, and every alternative ends in an ASCII
            // letter or digit after a .* prefix. The check therefore passes whenever the last
            // character is a letter or digit: ab!c12 passes, abc12! fails.
            Pattern p = Pattern.compile("(.*[a-zA-Z].*[0-9])|(.*[0-9].*[a-zA-Z])|(.*[0-9])|(.*[a-zA-Z])");
            Matcher m = p.matcher(password);
            if (!m.matches()) {
                ToastUtils.showShort(this, "密码存在非法字符！");
                return false;
            } else {
                // Length is checked last, so a1 passes the pattern but is rejected here for being
                // under 6 characters.
                if (password.length() < 6) {
                    ToastUtils.showShort(this, "密码不能小于6位字符");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 软键盘弹出时隐藏 layout_user，收起时重新显示
     */
    private void onKeyBoardListener() {
        // The height argument is ignored in both callbacks; only the visibility of layout_user
        // changes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                layout_user.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                layout_user.setVisibility(View.VISIBLE);
            }
        });
    }
}
