/*
 * Screen for sending free-text feedback. Every edit to the text box posts a message carrying the
 * current length to a Handler, which shows 200 minus that length as the remaining count. The
 * submit button refuses blank input and otherwise sends an AddFeedbackMsg with the text and the
 * stored user ID. The screen closes only when the reply's status is 1.
 */
package com.mirotro.property.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Feedback;
import com.mirotro.pmsweb.messages.AddFeedbackMsg;
import com.mirotro.pmsweb.messages.AddFeedbackMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;

public class FeedbackActivity extends BaseHeadActivity implements View.OnClickListener{
    private TextView tvNum, tvSubmit;
    private EditText editText;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setContentView() {
        initView();
    }

    private void initView(){
        editText = (EditText)findViewById(R.id.feedback_content);
        tvNum = (TextView)findViewById(R.id.tv_wordNum);
        tvSubmit = (TextView)findViewById(R.id.feedback_submit);
        tvSubmit.setOnClickListener(this);

        // Only afterTextChanged does any work; it runs after each edit has been applied, so the
        // length read there is the final one.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length travels in the message's Bundle under the key "number", which
                // handleMessage reads back, so the two keys must stay equal.
                int number = editText.getText().length();
                Message message = Message.obtain(handler);
                Bundle bundle = new Bundle();
                bundle.putInt("number", number);
                message.setData(bundle);
                message.sendToTarget();
            }
        });
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:
                // Blankness is judged on the trimmed text, but submitData sends the untrimmed
                // text, so a non-blank entry keeps its leading and trailing spaces.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入反馈意见，我们将不断改进!");
                    return;
                }
                submitData();
                break;
            default:
                break;
        }
    }
    private void submitData() {
        AddFeedbackMsg msg = new AddFeedbackMsg();
        Feedback data = new Feedback();
        // The same stored "userId" value is set both on the Feedback body and on the message
        // itself.
        data.userId = SPUtil.get(this, "userId", "").toString();
        data.description = editText.getText().toString();
        msg.userId = SPUtil.get(this, "userId", "").toString();
        msg.feedback = data;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object t) {
                AddFeedbackMsgRsp rsp = (AddFeedbackMsgRsp)t;
                if (rsp != null && rsp.status == 1) {
                    ToastUtils.showShort(FeedbackActivity.this, "提交成功");
                    finish();
                }
            }
        });
    }

    /**
     * A Handler built without a Looper attaches to the thread that creates it, here the activity's
     * main thread during construction, so handleMessage may update tvNum directly. For 37
     * characters it shows "163".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int number = msg.getData().getInt("number");
            tvNum.setText("" + (200 - number));
        }
    };
}
