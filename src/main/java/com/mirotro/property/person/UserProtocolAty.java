package com.mirotro.property.person;

import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;

/**
 * 用户协议: a fixed text page, opened from the login screen and from the settings "about" row.
 */
public class UserProtocolAty extends BaseHeadActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void setContentView() {
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("用户协议");
    }
}
