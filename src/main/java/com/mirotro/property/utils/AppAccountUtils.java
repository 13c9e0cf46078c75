/*
 * Decides whether a user is logged in by reading the stored user id from SPUtil under
 * ConstantUtils.USER_ID, where an empty id means logged out. The three methods share that check
 * and differ only in what they do when it fails: show a confirm dialog that can lead to
 * LoginActivity, open LoginActivity at once, or just report the result.
 */
package com.mirotro.property.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.login.LoginActivity;

/**
 * 登录控制对话框
 */
public class AppAccountUtils {

    /**
     * 判断是否登录状态并作出相应的处理
     *
     */
    public static boolean isLoginDialogTip(final Context context) {
        // The default of "" makes a missing key count the same as a stored empty id, so a fresh
        // install is treated as logged out.
        String userId = SPUtil.get(context, ConstantUtils.USER_ID, "").toString();
        if (TextUtils.isEmpty(userId)) {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.show();
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setDialogTitle("暂未登录,去登录?");
            customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(boolean isOk) {
                    if (isOk) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            // Returns false at once, before the user answers the dialog; LoginActivity opens
            // later, and only if the user confirms.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否登录状态并作出相应的处理(跳转登录界面)
     *
     */
    public static boolean isLoginUI(Context context) {
        String userId = SPUtil.get(context, ConstantUtils.USER_ID, "").toString();
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否登录状态
     *
     */
    public static boolean isLoginState(Context context) {
        String userId = SPUtil.get(context, ConstantUtils.USER_ID, "").toString();
        if (TextUtils.isEmpty(userId)) {
            return false;
        } else {
            return true;
        }
    }
}
