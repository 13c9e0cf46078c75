/*
 * Shows the personal center: the avatar, name and masked phone number of the user whose userId is
 * saved in SPUtil, with entries for profile detail, feedback and settings. setContentView
 * registers on EventBus, binds the views, then calls initData. initData either clears the header
 * when no userId is stored, or fetches the user through UserInfo and fills the header in its
 * callback. Pull-to-refresh reloads only while AppAccountUtils reports a login, and a LoginEvent
 * with a true state also reloads. mUserInfoBean is set only after a successful fetch, and it gates
 * opening the detail screen.
 */
package com.mirotro.property.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.User;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.login.LoginActivity;
import com.mirotro.property.person.FeedbackActivity;
import com.mirotro.property.person.PersonDetailAty;
import com.mirotro.property.person.SettingActivity;
import com.mirotro.property.person.UserInfo;
import com.mirotro.property.utils.AppAccountUtils;
import com.mirotro.property.utils.GlideUtils;
import com.mirotro.property.utils.ImageUriUtils;
import com.mirotro.property.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class PersonFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout avatorLayout, feedbackLayout, settingLayout;
    private ImageView ivAvator;
    private TextView tvPhone;
    private TextView tvName;
    /**
     * Null until the first successful fetch; then set from UserInfoBean.getInstance() in the
     * success callback.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_person;
    }

    @Override
    public void setContentView() {
        // Registering before the first load lets a later LoginEvent trigger initData;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.person_smartfreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);

        avatorLayout = (LinearLayout) view.findViewById(R.id.person_avator_layout);
        ivAvator = (ImageView) view.findViewById(R.id.person_avatar);
        tvPhone = (TextView) view.findViewById(R.id.person_phone);
        tvName = (TextView) view.findViewById(R.id.person_name);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.person_feedback);
        settingLayout = (LinearLayout) view.findViewById(R.id.person_setting);

        avatorLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    private void initData(){
        // An empty stored userId is the logged-out case: the name is cleared, the avatar is given
        // an empty source, and the refresh ends before returning without a request.
        if(TextUtils.isEmpty(SPUtil.get(getActivity(),"userId","").toString())){
            tvName.setText("");
            GlideUtils.displayCropCircle(getActivity(),ivAvator,"");
            smartRefreshLayout.finishRefresh();
            return;
        }

        // The request is asynchronous, and both callbacks end the refresh animation, so a pull
        // stops whether the fetch succeeds or fails.
        UserInfo.getInstance().getUserInfo(getActivity(), SPUtil.get(getActivity(), "userId", "").toString(), new UserInfo.UserInfoResult() {
            @Override
            public void setUserInfo(User user) {
                smartRefreshLayout.finishRefresh();
                // The header is filled from the UserInfoBean singleton rather than from the User
                // argument.
                mUserInfoBean = UserInfoBean.getInstance();
                tvName.setText("" + mUserInfoBean.getUserName());
                String phoneNumber = SPUtil.get(getActivity(), "phone", "").toString();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Only an 11-character number is masked, keeping the first 3 and the last 4
                    // characters: "abcdefghijk" becomes "abc" + "****" + "hijk". Any other length
                    // leaves tvPhone as it was.
                    if (phoneNumber.length() == 11) {
                        tvPhone.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
                    }
                }
                // The avatar value goes through ImageUriUtils.getAvatarUri before Glide loads it
                // cropped to a circle.
                GlideUtils.displayCropCircle(getActivity(), ivAvator, ImageUriUtils.getAvatarUri(mUserInfoBean.getAvatar()));
            }

            @Override
            public void onFailure() {
                smartRefreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.person_avator_layout :
                // Logged in with data loaded opens the detail screen with the bean as an extra.
                // Logged in but not yet loaded does nothing, and logged out opens login.
                if (!TextUtils.isEmpty(SPUtil.get(getActivity(), "userId", "").toString())) {
                    if (mUserInfoBean != null) {
                        Intent detail = new Intent(getActivity(), PersonDetailAty.class);
                        detail.putExtra("userInfoBean",mUserInfoBean);
                        startActivity(detail);
                    }
                } else {
                    //跳转到登录页面
                    Intent login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(login);
                }
                break;

            case R.id.person_feedback :
                Intent feedback = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedback);
                break;

            case R.id.person_setting :
                Intent setting = new Intent(getActivity(), SettingActivity.class);
                startActivity(setting);
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplied on every unhide because the status bar belongs to the activity window, not to
        // this fragment.
        if (!hidden) {
            setStatusBarColor();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When logged out, the pull is only stopped, with no reload.
        if(AppAccountUtils.isLoginState(getActivity())){
            initData();
        }else{
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent loginEvent){
        // Only a true state reloads; a false event leaves the shown data as it is.
        boolean isLogin = loginEvent.getState();
        if(isLogin){
            initData();
        }
    }

}
