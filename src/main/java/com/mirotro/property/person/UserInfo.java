/*
 * Loads a user's profile from the server through a lazily created singleton and hands it to a
 * UserInfoResult callback. getUserInfo runs only when a userId is stored, asking for getUserId on
 * behalf of that user. When the requested id equals the stored one, the profile is also saved
 * through UserInfoBean, the mobile number is stored as "phone", and the crash handler's id and
 * extra are set from the phone and userId. Both failure and network error map to onFailure.
 */
package com.mirotro.property.person;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.happy.commom.util.LvCrashHandler;
import com.mirotro.pmsweb.data.User;
import com.mirotro.pmsweb.messages.GetUserMsg;
import com.mirotro.pmsweb.messages.GetUserMsgRsp;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private UserInfoBean userInfoBean;

    private static UserInfo instance;
    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    public interface UserInfoResult {
        void setUserInfo(User user);
        void onFailure();
    }

    public void getUserInfo(final Context context, final String getUserId, final UserInfoResult userInfoResult) {
        // With no stored userId the method returns without a request and without calling either
        // callback.
        if (!TextUtils.isEmpty(SPUtil.get(BaseApplication.getAppContext(), "userId", "").toString())) {
            final GetUserMsg getUserMsg = new GetUserMsg();
            getUserMsg.userId = SPUtil.get(BaseApplication.getAppContext(), "userId", "").toString();
            getUserMsg.getUserId = getUserId;
            HttpHelper.subscriber(HttpHelper.getInstance().observable(getUserMsg), new RxSubscriber() {
                @Override
                protected void onSuccess(Object data) {
                    GetUserMsgRsp getUserMsgRsp = (GetUserMsgRsp) data;
                    User user = getUserMsgRsp.user;

                    // Compares against the id sent in the request, not the preferences at response
                    // time. With stored "42" and getUserId "42" the profile is cached; with "57"
                    // only the callback runs.
                    if (getUserMsg.userId.equals(getUserId)) {
                        userInfoBean = UserInfoBean.getInstance();
                        userInfoBean.setUserId(user.userId);
                        userInfoBean.setUserName(user.userName);
                        userInfoBean.setFullName(user.fullName);
                        userInfoBean.setMobileNo(user.mobileNo);
                        userInfoBean.setAvatar(user.avatar);
                        UserInfoBean.getInstance().saveUserInfo(userInfoBean);

                        // The phone is written and then read back, so the crash fields use the
                        // stored value.
                        SPUtil.put(BaseApplication.getAppContext(), "phone", user.mobileNo);
                        String phone = SPUtil.get(BaseApplication.getAppContext(), "phone", "").toString();
                        String userID = SPUtil.get(BaseApplication.getAppContext(), "userId", "").toString();
                        BaseApplication.getInstances().getCrashHandler();
                        LvCrashHandler.id = phone;
                        Gson gson = new Gson();
                        // Gson turns the three entries into one JSON object whose keys are
                        // appType, account and userId.
                        Map<String, String> map = new HashMap<>();
                        map.put("appType", "物管");
                        map.put("account", phone);
                        map.put("userId", userID);
                        String json = gson.toJson(map);
                        BaseApplication.getInstances().getCrashHandler();
                        LvCrashHandler.extra = json;

                    }

                    // The callback gets the server's User object for the caller's own profile and
                    // for anyone else's.
                    if (userInfoResult != null) {
                        userInfoResult.setUserInfo(user);
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Base handling runs first, then the caller is told through the single
                    // onFailure callback.
                    super.onFailure(message);
                    if (userInfoResult != null) {
                        userInfoResult.onFailure();
                    }
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    if (userInfoResult != null) {
                        userInfoResult.onFailure();
                    }
                }
            });
        }
    }
}
