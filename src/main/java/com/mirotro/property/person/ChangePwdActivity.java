/*
 * Screen where the logged-in user changes the login password. setContentView wires the views first
 * and then fills in the stored phone number, because initData writes into the tvPhone that
 * initView found. A tap on the change button validates the old password, rejects a new one equal
 * to it, then validates the new one. Only after that does it send an UpdateLoginPasswordMsg
 * through HttpHelper, and the reply's status decides between closing the screen and reporting a
 * wrong old password.
 */
package com.mirotro.property.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotro.pmsweb.messages.UpdateLoginPasswordMsg;
import com.mirotro.pmsweb.messages.UpdateLoginPasswordMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdActivity extends BaseHeadActivity implements View.OnClickListener{
    private TextView tvPhone, tvChange;
    private EditText editOld, editNew;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("修改密码");
    }

    private void initView() {
        tvPhone = (TextView)findViewById(R.id.change_pwd_phone);
        tvChange = (TextView)findViewById(R.id.change_pwd_change);
        editOld = (EditText)findViewById(R.id.change_pwd_old);
        editNew = (EditText)findViewById(R.id.change_pwd_new);
        tvChange.setOnClickListener(this);
    }

    private void initData() {
        // The phone number comes from the "phone" entry saved through SPUtil, with "" as the
        // default when nothing is stored.
        tvPhone.setText("" + SPUtil.get(this, "phone", "").toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_pwd_change:
                // The checks stop at the first failure, each after showing its own toast. An old
                // password "abc12" fails on length; old and new both "abc123" fail the sameness
                // check; a new password "abc12!" fails the character check.
                if (!checkPassword(editOld.getText().toString())) {
                    return;
                }
                if (editOld.getText().toString().equals(editNew.getText().toString())) {
                    ToastUtils.showShort(ChangePwdActivity.this, "新密码不能与原密码相同!");
                    return;
                }
                if (!checkPassword(editNew.getText().toString())) {
                    return;
                }
                changePwd();
                break;
            default:
                break;
        }
    }

    private void changePwd(){
        loadingView.getTextView().setText("正在修改...");
        UpdateLoginPasswordMsg updateLoginPasswordMsg = new UpdateLoginPasswordMsg();
        updateLoginPasswordMsg.userId = SPUtil.get(this, "userId", "").toString();
        // Trimming cannot change a password that passed checkPassword, because the allowed
        // characters exclude spaces, so the values sent equal the values checked.
        updateLoginPasswordMsg.oldPwd = editOld.getText().toString().trim();
        updateLoginPasswordMsg.newPwd = editNew.getText().toString().trim();

        HttpHelper.subscriber(HttpHelper.getInstance().observable(updateLoginPasswordMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object t) {
                UpdateLoginPasswordMsgRsp updateLoginPasswordMsgRsp = (UpdateLoginPasswordMsgRsp)t;
                // Status 1 shows a success toast and closes the screen, and status 0 reports a
                // wrong old password. A null reply or any other status leaves the screen open with
                // no message.
                if (updateLoginPasswordMsgRsp != null && updateLoginPasswordMsgRsp.status == 1) {
                    ToastUtils.showShort(ChangePwdActivity.this, "修改成功");
                    finish();
                } else if (updateLoginPasswordMsgRsp != null && updateLoginPasswordMsgRsp.status == 0) {
                    ToastUtils.showShort(ChangePwdActivity.this, "原密码错误!");
                }
            }
        });
    }

    //密码格式校验
    private boolean checkPassword(String password) {
        // matches() needs the whole string to fit, so only ASCII letters and digits are allowed:
        // "abc123" passes; "ab!!!1" and "abc12!" fail.
        String passWordStr = "[a-zA-Z0-9]+";
        Pattern passWordPattern = Pattern.compile(passWordStr);
        Matcher passWordmatcher = passWordPattern.matcher(password);
        // Length is tested before characters, so "ab!" reports only the length message.
        if (password.length() < 6) {
            ToastUtils.showShort(this, "密码不能小于6位字符");
            return false;
        }
        if (!passWordmatcher.matches()) {
            ToastUtils.showShort(this, "密码存在非法字符！");
            return false;
        }
        return true;
    }
}
