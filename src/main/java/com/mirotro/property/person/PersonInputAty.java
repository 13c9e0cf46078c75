/*
 * Lets the user edit one profile value, a user ID or a nickname, chosen by the intent's "title"
 * extra and pre-filled from its "name" extra. The title-bar "完成" action checks the edit, then
 * updateData sends the matching update message through HttpHelper with the stored userId. On
 * status 1 it posts a LoginEvent, returns the new text under "resuleName" and finishes. The
 * user-ID path first asks for confirmation in a CustomDialog, whose title says the ID cannot be
 * changed once set.
 */
package com.mirotro.property.person;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirotro.pmsweb.messages.UpdateNickNameMsg;
import com.mirotro.pmsweb.messages.UpdateNickNameMsgRsp;
import com.mirotro.pmsweb.messages.UpdateUserNameMsg;
import com.mirotro.pmsweb.messages.UpdateUserNameMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;
import com.mirotro.property.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

public class PersonInputAty extends BaseHeadActivity implements View.OnClickListener {

    private EditText editInput;
    private ImageView ivClear;

    /**
     * title holds the intent's "title" extra and feeds the hint, the title bar and every toast
     * prefix.
     */
    private String title;
    /**
     * text keeps the value passed in, so a submit can be refused when the field still matches it.
     */
    private String text;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_input_aty;
    }

    @Override
    protected void setContentView() {
        // initView must run first because initData writes into editInput.
        initView();
        initData();
    }

    private void initView() {
        editInput = (EditText) findViewById(R.id.person_input_edit);
        ivClear = (ImageView) findViewById(R.id.person_input_clear);
        ivClear.setOnClickListener(this);
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        editInput.setHint("请输入您的" + title);
        text = getIntent().getStringExtra("name");
        if (text != null && text.length() > 0) {
            editInput.setText(text);
            // Puts the cursor after the pre-filled text, so "Tom" leaves it at position 3.
            editInput.setSelection(text.length());
        }
    }

    @Override
    protected void setTitlebarView() {
        // Reads the extra again here, so the title bar does not depend on initData having run
        // first.
        title = getIntent().getStringExtra("title");
        // Concatenating with "" gives setTitleBarText a String even when the extra is null.
        titleBarView.setTitleBarText("" + title);
        titleBarView.setRightTextOnClickListener("完成", new TitleBarView.OnRightTextOnClickListener() {
            @Override
            public void OnClick(View view) {
                // Three outcomes: an empty field shows a prompt to enter the value, a field equal
                // to the original shows a prompt to edit it, and anything else submits. With
                // original "Tom" and field "Tom" no request is sent.
                if (editInput.getText().toString().length() == 0) {
                    ToastUtils.showShort(PersonInputAty.this, "请输入您的" + title);
                } else if (text != null && text.equals(editInput.getText().toString())) {
                    ToastUtils.showShort(PersonInputAty.this, "请编辑您的" + title);
                } else {
                    updateData();
                }
            }
        });
    }

    private void updateData() {
        // The loading text is set before either request; the same loadingView is handed to each
        // RxSubscriber.
        loadingView.getTextView().setText("正在提交...");
        // The branch is picked by a substring of the title, and the user-ID test comes first. A
        // title containing neither substring sends nothing.
        if (getIntent().getStringExtra("title").contains("用户ID")) {
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.show();
            customDialog.setDialogTitle("成功设置ID后将不能修改");
            customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(boolean ok) {
                    // Only confirming sends the request; cancelling leaves the screen open with
                    // the edit intact.
                    if (ok) {
                        UpdateUserNameMsg updateUserNameMsg = new UpdateUserNameMsg();
                        updateUserNameMsg.userId = SPUtil.get(PersonInputAty.this, "userId", "").toString();
                        updateUserNameMsg.userName = editInput.getText().toString();
                        HttpHelper.subscriber(HttpHelper.getInstance().observable(updateUserNameMsg), new RxSubscriber(loadingView) {
                            @Override
                            protected void onSuccess(Object t) {
                                UpdateUserNameMsgRsp updateUserNameMsgRsp = (UpdateUserNameMsgRsp) t;
                                if (updateUserNameMsgRsp != null && updateUserNameMsgRsp.status == 1) {
                                    EventBus.getDefault().post(new LoginEvent(true));
                                    Intent intent = new Intent();
                                    // The returned name is the field text read when the response
                                    // arrives.
                                    intent.putExtra("resuleName", editInput.getText().toString());
                                    // Result code 0 marks a user-ID change and 1 a nickname
                                    // change, so the caller can tell them apart.
                                    setResult(0, intent);
                                    finish();
                                } else {
                                    // This path shows the server's statusText, while the nickname
                                    // path shows a fixed message.
                                    ToastUtils.showShort(PersonInputAty.this, "" + updateUserNameMsgRsp.statusText);
                                }
                            }
                        });
                    }
                }
            });
        } else if (getIntent().getStringExtra("title").contains("昵称")) {
            // Nicknames are sent at once, with no confirmation step.
            UpdateNickNameMsg updateNickNameMsg = new UpdateNickNameMsg();
            updateNickNameMsg.userId = SPUtil.get(this, "userId", "").toString();
            updateNickNameMsg.nickName = editInput.getText().toString();
            HttpHelper.subscriber(HttpHelper.getInstance().observable(updateNickNameMsg), new RxSubscriber(loadingView) {
                @Override
                protected void onSuccess(Object t) {
                    UpdateNickNameMsgRsp updateNickNameMsgRsp = (UpdateNickNameMsgRsp) t;
                    if (updateNickNameMsgRsp != null && updateNickNameMsgRsp.status == 1) {
                        EventBus.getDefault().post(new LoginEvent(true));
                        Intent intent = new Intent();
                        intent.putExtra("resuleName", editInput.getText().toString());
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtils.showShort(PersonInputAty.this, "修改失败");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_input_clear:
                // The clear icon only empties the field when it holds text.
                if (editInput.getText().toString().length() > 0) {
                    editInput.setText("");
                }
                break;
        }

    }
}
