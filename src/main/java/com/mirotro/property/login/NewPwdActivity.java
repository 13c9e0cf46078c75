/*
 * Lets the user set a new password after an earlier verification step. The phone number and
 * verification code come from the launching intent, and the new password comes from two text
 * fields. A tap on the change button runs checkPassword first and calls changePwd only when every
 * check passes. changePwd sends a ResetPasswordMsg through HttpHelper; a response with status 1
 * shows a success toast and closes the screen, and any other non-null response shows the server's
 * statusText.
 */
package com.mirotro.property.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotro.pmsweb.messages.ResetPasswordMsg;
import com.mirotro.pmsweb.messages.ResetPasswordMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPwdActivity extends BaseHeadActivity {
    /**
     * editNewPwd is bound to view id new_edit_old_pwd and editConfirmPwd to new_edit_new_pwd, so
     * the ids do not follow the field names.
     */
    private EditText editNewPwd, editConfirmPwd;
    private TextView tvChange;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_pwd;
    }

    @Override
    protected void setContentView() {
        initView();
    }

    private void initView() {
        editNewPwd = (EditText) findViewById(R.id.new_edit_old_pwd);
        editConfirmPwd = (EditText) findViewById(R.id.new_edit_new_pwd);
        tvChange = (TextView) findViewById(R.id.new_change);

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at tap time; a failed check has already shown its own
                // toast, so the click just returns.
                if (!checkPassword(editNewPwd.getText().toString(), editConfirmPwd.getText().toString()))
                    return;
                changePwd();
            }
        });
    }

    private void changePwd() {
        ResetPasswordMsg resetPasswordMsg = new ResetPasswordMsg();
        // The extras "phone" and "code" must be put by the launching activity; getStringExtra
        // returns null for a missing key, and that null goes into the request as it is.
        resetPasswordMsg.mobileNo = getIntent().getStringExtra("phone");
        resetPasswordMsg.verifyCode = getIntent().getStringExtra("code");
        resetPasswordMsg.newPwd = editNewPwd.getText().toString();
        HttpHelper.subscriber(HttpHelper.getInstance().observable(resetPasswordMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object object) {
                ResetPasswordMsgRsp resetPasswordMsgRsp = (ResetPasswordMsgRsp) object;
                // A null response shows nothing and leaves the screen open.
                if (null != resetPasswordMsgRsp && resetPasswordMsgRsp.status == 1) {
                    ToastUtils.showShort(NewPwdActivity.this, "修改成功");
                    finish();
                } else if (null != resetPasswordMsgRsp) {
                    ToastUtils.showShort(NewPwdActivity.this, resetPasswordMsgRsp.statusText);
                }
            }
        });
    }


    /**
     * The checks run in a fixed order (length, then characters, then match), and the first failure
     * returns false, so only one toast shows. Example: "ab1" fails on length, and "abcdef" against
     * "abcdeg" passes both checks but fails the match; strPwd2 is never validated on its own.
     */
    private boolean checkPassword(String strPwd, String strPwd2) {
        // With matches() the whole string must fit, so only ASCII letters and digits are allowed:
        // "abc123" passes; "ab!!!1" and "abc12!" fail.
        Pattern p = Pattern
                .compile("[a-zA-Z0-9]+");
        Matcher m = p.matcher(strPwd);
        if (strPwd.length() < 6) {
            ToastUtils.showShort(this, "密码不能小于6位字符");
            return false;
        }
        if (!m.matches()) {
            ToastUtils.showShort(this, "密码存在非法字符！");
            return false;
        }
        if (!strPwd.equals(strPwd2)) {
            ToastUtils.showShort(this, "两次密码输入不一致,请重新输入！");
            return false;
        }

        return true;
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("设置新密码");
    }
}
