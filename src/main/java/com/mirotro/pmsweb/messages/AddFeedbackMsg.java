/*
 * Message wrapping a Feedback object together with a userId. It is tagged MsgType.AddFeedbackMsg
 * when constructed. The feedback field starts null and is stored by reference, and Feedback
 * carries its own userId, which is separate from this one.
 */
package com.mirotro.pmsweb.messages;

import com.mirotro.pmsweb.data.Feedback;

public class AddFeedbackMsg extends AcmMsg {
    public String userId;
    public Feedback feedback;

    public AddFeedbackMsg() {
        super();
        setMsgType(MsgType.AddFeedbackMsg);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }
}
