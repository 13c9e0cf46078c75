package com.mirotro.property.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.utils.SPUtil;

import java.io.Serializable;

/**
 * 当前登录用户的资料：单例，saveUserInfo 时存入 SharedPreferences（"userInfo"，JSON），
 * 下次启动时 getInstance 从中读回
 */
public class UserInfoBean implements Serializable {

    private static UserInfoBean instance;

    private String userId;
    private String userName;
    private String fullName;
    private String mobileNo;
    private String avatar;

    public static synchronized UserInfoBean getInstance() {
        if (instance == null) {
            String json = SPUtil.get(BaseApplication.getAppContext(), "userInfo", "").toString();
            instance = TextUtils.isEmpty(json) ? new UserInfoBean() : new Gson().fromJson(json, UserInfoBean.class);
        }
        return instance;
    }

    /**
     * Makes bean's values the current user's and stores them.
     */
    public void saveUserInfo(UserInfoBean bean) {
        instance = bean;
        SPUtil.put(BaseApplication.getAppContext(), "userInfo", new Gson().toJson(bean));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
