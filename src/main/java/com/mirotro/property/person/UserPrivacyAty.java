package com.mirotro.property.person;

import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;

/**
 * 隐私政策: a fixed text page, opened from the login screen.
 */
public class UserPrivacyAty extends BaseHeadActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_privacy;
    }

    @Override
    protected void setContentView() {
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("隐私政策");
    }
}
