/*
 * Profile screen that shows the avatar, user name, nickname and a masked phone number, and
 * launches an editor for each. User ID and nickname edits go to PersonInputAty with request codes
 * 0 and 1, and the avatar goes to an image picker with REQUEST_CODE. onActivityResult writes each
 * returned value back into its view and sets isChange. A picked image is read into bytes and sent
 * by updateAvatar, whose success redraws the avatar and posts a LoginEvent. The title-bar back
 * button returns isChange under "refresh".
 */
package com.mirotro.property.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotro.pmsweb.messages.UpdateAvatarMsg;
import com.mirotro.pmsweb.messages.UpdateAvatarMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.bean.UserInfoBean;
import com.mirotro.property.eventbus.LoginEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.GlideUtils;
import com.mirotro.property.utils.ImageUriUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.MsgUtils;
import com.mirotro.property.utils.SPUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonDetailAty extends BaseHeadActivity implements View.OnClickListener{
    private LinearLayout portraitLayout, userNameLayout, nickNameLayout, changePwdLayout;
    private ImageView ivPortrait;
    private TextView tvUserName, tvNickName, tvPhone;
    private UserInfoBean userInfoBean;
    /**
     * isChange records that something was edited here, for the "refresh" result. isChangeUserId
     * blocks a second user ID edit once one has been returned.
     */
    private boolean isChange, isChangeUserId;
    private int sexType;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_detail_aty;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView() {
        portraitLayout = (LinearLayout)findViewById(R.id.person_layout_portrait);
        userNameLayout = (LinearLayout)findViewById(R.id.person_layout_user_name);
        ivPortrait = (ImageView)findViewById(R.id.person_iv_portrait);
        tvUserName = (TextView)findViewById(R.id.person_tv_username);
        nickNameLayout = (LinearLayout)findViewById(R.id.person_layout_nick_name);
        tvNickName = (TextView)findViewById(R.id.person_tv_nick_name);
        changePwdLayout = (LinearLayout)findViewById(R.id.person_layout_change_pwd);
        tvPhone = (TextView)findViewById(R.id.person_tv_phone);

        portraitLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
    }

    private void initData() {
        userInfoBean = UserInfoBean.getInstance();
        if (userInfoBean != null){
            setTextView(tvUserName, userInfoBean.getUserName());
            setTextView(tvNickName, userInfoBean.getFullName());
            GlideUtils.displayCropCircle(this, ivPortrait, ImageUriUtils.getAvatarUri(userInfoBean.getAvatar()));
            tvUserName.setHint("");
            // The user ID row only becomes clickable when no user name exists yet, so an account
            // that already has one cannot reach the user ID editor from here.
            if (TextUtils.isEmpty(userInfoBean.getUserName())) {
                userNameLayout.setOnClickListener(this);
            }
        }
        String phoneNumber = SPUtil.get(this, "phone", "").toString();
        // Only an 11-character number is masked and shown, keeping the first three and last four
        // characters: "12345678901" becomes "123****8901". Any other length leaves tvPhone as the
        // layout set it.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            tvPhone.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length()));
        }
    }

    private void setTextView(TextView textView, String text) {
        // Null and empty text both show the "未设置" placeholder.
        if (TextUtils.isEmpty(text)) {
            textView.setText("未设置");
        } else {
            textView.setText("" + text);
        }
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("个人信息");
        titleBarView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 1 carries the "refresh" flag back to the calling screen, telling it
                // whether any field changed during this visit.
                Intent intent = new Intent();
                intent.putExtra("refresh", isChange);
                setResult(1, intent);
                finish();
            }
        });
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.person_layout_portrait: //头像
                addPicture();
                break;
            case R.id.person_layout_user_name: //用户ID
                // Once a user ID has come back from the editor, further taps on this row are
                // ignored.
                if (isChangeUserId) {
                    return;
                }
                Intent intent = new Intent(PersonDetailAty.this, PersonInputAty.class);
                intent.putExtra("title", "用户ID");
                startActivityForResult(intent, 0);
                break;
            case R.id.person_layout_nick_name: //昵称
                Intent intent1 = new Intent(PersonDetailAty.this, PersonInputAty.class);
                intent1.putExtra("title", "昵称");
                intent1.putExtra("name", tvNickName.getText().toString());
                // The current nickname text, which may be the "未设置" placeholder, is passed under
                // "name".
                startActivityForResult(intent1, 1);
                break;
            case R.id.person_layout_change_pwd: //修改密码
                Intent intent2 = new Intent(PersonDetailAty.this, ChangePwdActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_CODE = 100;
    /** 从相册选择图片 */
    private void addPicture() {
        // The picker's image loader is set on the ISNav singleton before each launch and draws
        // thumbnails through Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(getResources().getColor(R.color.default_text_color))
                // “确定”按钮文字颜色
                .btnTextColor(getResources().getColor(R.color.white))
                // 状态栏颜色
                .statusBarColor(getResources().getColor(R.color.default_text_color))
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(getResources().getColor(R.color.default_text_color))
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                // 是否裁剪
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its request code, a specific result code and non-null data: RESULT_OK
        // for the picker, result code 0 for the user ID editor and result code 1 for the nickname
        // editor.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Paths arrive in the "result" extra, and each one is read whole and uploaded
            // separately. A failed read is logged and skips only that path, while finally closes
            // its stream.
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                LogUtil.e(path + "\n");
                InputStream fis = null;
                try {
                    File file = new File(path);
                    fis = new FileInputStream(file);
                    byte[] inbuf = new byte[fis.available()];
                    fis.read(inbuf);
                    updateAvatar(inbuf);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else if (requestCode == 0 && resultCode == 0 && data != null) {
            // Both editors return the new value under the extra "resuleName".
            String name = data.getStringExtra("resuleName");
            tvUserName.setText("" + name);
            isChange = true;
            // Setting isChangeUserId here disables the user ID row's click handling for the rest
            // of this screen's life.
            isChangeUserId = true;
        } else if (requestCode == 1 && resultCode == 1 && data != null) {
            String name = data.getStringExtra("resuleName");
            tvNickName.setText("" + name);
            isChange = true;
        }
    }

    private void updateAvatar(byte[] inbuf) {
        loadingView.getTextView().setText("正在上传头像...");
        UpdateAvatarMsg msg = new UpdateAvatarMsg();
        msg.userId = SPUtil.get(this, "userId", "").toString();
        // MsgUtils.getBase64String converts the raw image bytes into the string field that the
        // message carries.
        msg.avatar = MsgUtils.getBase64String(inbuf);

        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object t) {
                // On success, isChange is set so the back button reports a refresh. The returned
                // avatar path is then resolved to a URI and drawn as a circle, and a
                // LoginEvent(true) is posted on the default EventBus for any subscribers.
                isChange = true;
                UpdateAvatarMsgRsp rsp = (UpdateAvatarMsgRsp)t;
                GlideUtils.displayCropCircle(PersonDetailAty.this, ivPortrait, ImageUriUtils.getAvatarUri(rsp.avatar));
                Log.i("aaa", ImageUriUtils.getAvatarUri(rsp.avatar));
                EventBus.getDefault().post(new LoginEvent(true));
            }
        });
    }
}
