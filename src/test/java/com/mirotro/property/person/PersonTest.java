/*
 * Robolectric tests that drive the 我的 tab of MainActivity and the screens it opens (profile
 * details, text input, password change, feedback and settings) against the inherited in-process
 * server, checking both what the views show and what the server stored. The helpers launch the app
 * through its launcher intent, sign in, and start each next screen from the Intent the previous
 * one recorded, so every test follows the path a user's taps would take. Server records in
 * server.staff are changed directly to stage new data and read back to verify writes. Avatar
 * checks sample bitmap pixels rather than comparing resources, and Glide is reset after each test.
 */
package com.mirotro.property.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.messages.UpdateAvatarMsg;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.login.LoginActivity;
import com.mirotro.property.update.utils.UpdatePath;
import com.mirotro.property.update.view.UpdateProgressDialog;
import com.mirotro.property.update.view.UpdateVersionDialog;
import com.mirotro.property.utils.SPUtil;
import com.yuyh.library.imgsel.ISListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 tab, profile details, password, feedback and settings, from the launcher on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonTest extends AppTestSupport {

    /** Colour of the seed's avatar av1001. */
    private static final int BLUE_1001 = 0x3478c8;

    /**
     * JUnit runs this after every test, including failed ones, so a broken test cannot leave
     * cached images for the next.
     */
    @After
    public void dropGlide() {
        // Glide outlives each test's application; the next test starts with an empty image cache.
        Glide.tearDown();
    }

    /**
     * Uses the package's launch intent, the same one a home screen sends, so whatever the app does
     * at start runs as in real use; callers drop the screen start that follows.
     */
    private MainActivity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return start(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Launches the app, signs in and shows the 我的 tab once the profile has loaded. */
    private MainActivity launchSignedIn(String phone, String password, String maskedPhone) throws Exception {
        MainActivity main = launch();
        // getNextStartedActivity pops one recorded start, so dropping the launch's start here
        // keeps later pops in the test on the screens they expect.
        shadowOf(main).getNextStartedActivity();
        LoginActivity login = signIn(phone, password);
        waitFor(login::isFinishing);
        main.findViewById(R.id.main_tab_person).performClick();
        // The masked phone appears only once the profile has loaded after sign-in, so waiting for
        // it makes the returned tab ready for assertions.
        waitFor(() -> maskedPhone.equals(text(main, R.id.person_phone)));
        return main;
    }

    /** The profile details screen, opened from the avatar row of 我的 as the app does. */
    private PersonDetailAty openDetail(MainActivity main) {
        main.findViewById(R.id.person_avator_layout).performClick();
        // The class is checked before starting so a wrong navigation fails here with a clear
        // message instead of as a missing view later.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonDetailAty.class.getName(), next.getComponent().getClassName());
        return start(PersonDetailAty.class, next);
    }

    /** Starts the screen the activity just asked for, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * The cast also covers EditText, which extends TextView, so input fields can be read the same
     * way.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText replaces the content directly without key events; text watchers still fire, but work
     * they post needs the looper to be idled before their effect is visible.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads only the most recent toast, and nothing clears it between steps, so each check sees
     * whatever the last action showed.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** True when the view shows a round picture of that colour: the colour inside, clear corners. */
    private static boolean showsRound(ImageView view, int rgb) {
        // A missing drawable or a placeholder that is not a bitmap counts as not shown yet, so a
        // waiting caller keeps polling rather than failing on a cast.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Each channel of the centre pixel may differ by up to 7 to allow for scaling and
        // compression; for example 0x34 against 0x3a passes, while 0x34 against 0x3c fails.
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The top-left pixel must be fully transparent, which a round crop leaves outside the
        // circle, so a square picture of the right colour does not pass.
        return Math.abs(Color.red(centre) - Color.red(rgb)) < 8 && Math.abs(Color.green(centre) - Color.green(rgb)) < 8
                && Math.abs(Color.blue(centre) - Color.blue(rgb)) < 8 && Color.alpha(bitmap.getPixel(0, 0)) == 0;
    }

    /** A finger pulling the view down by 200 px. */
    private static void pullDown(View view) {
        // All four events share this down time and are spaced 20 ms apart, so the view sees one
        // continuous gesture.
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 130, 200, 300};
        for (int i = 0; i < ys.length; i++) {
            // With four points, index 0 is DOWN, 1 and 2 are MOVE and 3 is UP, moving from y 100
            // to y 300, which is the 200 px pull.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once dispatched, since the view has finished with
            // it.
            event.recycle();
        }
    }

    /** True when a click on the view starts no screen. */
    private static boolean startsNothing(Activity activity, int id) {
        // The empty loop drains starts recorded earlier, so the check after the click sees only
        // what the click itself started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the screens started before
        }
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity() == null;
    }

    private static void confirmDialog(boolean sure) {
        // Expects the latest dialog to be the app's custom confirm dialog with sure and cancel
        // buttons; it must be called after the click that shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(sure ? R.id.custom_dialog_sure : R.id.custom_dialog_cancel).performClick();
    }

    // ---- jobs ----

    @Test
    public void profileTabShowsUserAfterSignInAndRefreshes() throws Exception {
        MainActivity main = launch();
        // Drops the launch's screen start so the sign-in start checked below is the one the avatar
        // row caused.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.main_tab_person).performClick();
        // Lets the tab finish its posted work before the signed-out state is checked.
        ShadowLooper.idleMainLooper();
        // Signed out: no user, and the user row leads to sign-in.
        assertEquals("", text(main, R.id.person_name));
        main.findViewById(R.id.person_avator_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signing in posts LoginEvent: the tab loads the user.
        LoginActivity login = signIn("13800000001", "pms1001");
        waitFor(login::isFinishing);
        ImageView avatar = (ImageView) main.findViewById(R.id.person_avatar);
        // The name and the round avatar arrive separately, so both are waited for before the phone
        // is checked.
        waitFor(() -> "张伟".equals(text(main, R.id.person_name)) && showsRound(avatar, BLUE_1001));
        assertEquals("138****0001", text(main, R.id.person_phone));

        // Pull to refresh shows what the server holds now.
        server.staff.get("1001").userName = "张伟明";
        server.staff.get("1001").avatar = "av1004";
        pullDown(main.findViewById(R.id.person_smartfreshLayout));
        waitFor(() -> "张伟明".equals(text(main, R.id.person_name)) && showsRound(avatar, 0x669933));
    }

    @Test
    public void avatarFromTheSelectorIsUploadedAndShown() throws Exception {
        MainActivity main = launchSignedIn("13800000001", "pms1001", "138****0001");
        PersonDetailAty detail = openDetail(main);
        ImageView portrait = (ImageView) detail.findViewById(R.id.person_iv_portrait);
        // Waiting for the seed avatar first ensures the later colour change is the upload's doing
        // and not the initial load.
        waitFor(() -> showsRound(portrait, BLUE_1001));

        detail.findViewById(R.id.person_layout_portrait).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A photo on the device: the selector lists it after its camera tile and hands back a cropped copy.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xffcc3333);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "avatar.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ISListActivity selector = start(ISListActivity.class, pick.intent);
        // The selector's content root holds the grid as its second child, index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 1, 1);
        Intent picked = shadowOf(selector).getResultIntent();
        // Robolectric does not deliver results between activities, so the selector's code and
        // Intent are handed to the details screen here.
        shadowOf(detail).receiveResult(pick.intent, shadowOf(selector).getResultCode(), picked);

        // The cropped picture is stored by the server and shown, here and on 我的.
        waitFor(() -> showsRound(portrait, 0xcc3333)
                && showsRound((ImageView) main.findViewById(R.id.person_avatar), 0xcc3333));
        // The server must hold exactly the bytes of the cropped file the selector returned, not
        // those of the original photo.
        assertArrayEquals(Files.readAllBytes(new File(picked.getStringArrayListExtra("result").get(0)).toPath()),
                server.image(server.staff.get("1001").avatar));
    }

    @Test
    public void aFailedAvatarUploadIsToldAndChangesNothing() throws Exception {
        MainActivity main = launchSignedIn("13800000001", "pms1001", "138****0001");
        PersonDetailAty detail = openDetail(main);
        // The server fails the upload with an HTTP error.
        server.register(MsgType.UpdateAvatarMsg, UpdateAvatarMsg.class, msg -> {
            throw new IllegalStateException("storage full");
        });
        detail.findViewById(R.id.person_layout_portrait).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        File photo = new File(detail.getCacheDir(), "avatar.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The selector is skipped by returning its result Intent directly, with the file path in
        // the "result" list.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        waitFor(() -> "网络错误500".equals(toast()));
        // The seed avatar id is untouched, so the failed upload changed nothing on the server.
        assertEquals("av1001", server.staff.get("1001").avatar);
        detail.findViewById(R.id.common_titlebar_back).performClick();
        // The default is true, so this passes only if the screen explicitly returned refresh as
        // false; a missing extra would fail.
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", true));
    }

    @Test
    public void userIdIsSetOnceAfterConfirming() throws Exception {
        MainActivity main = launchSignedIn("13800000004", "pms1004", "138****0004");
        PersonDetailAty detail = openDetail(main);
        // This seed user has no user ID yet, which is why the row shows it as not set and can open
        // the editor.
        assertEquals("未设置", text(detail, R.id.person_tv_username));
        detail.findViewById(R.id.person_layout_user_name).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        PersonInputAty input = start(PersonInputAty.class, request.intent);
        type(input, R.id.person_input_edit, "zhao04");
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        // The ID is sent only after this one-time confirmation dialog is accepted.
        assertEquals("成功设置ID后将不能修改", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_title)).getText().toString());
        confirmDialog(true);
        waitFor(input::isFinishing);
        assertEquals("zhao04", server.staff.get("1004").userName);
        // The input screen's result is passed back by hand, as Robolectric does not route it.
        shadowOf(detail).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("zhao04", text(detail, R.id.person_tv_username));
        waitFor(() -> "zhao04".equals(text(main, R.id.person_name)));
        // The row no longer opens the editor.
        assertTrue(startsNothing(detail, R.id.person_layout_user_name));
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        MainActivity main = launchSignedIn("13800000001", "pms1001", "138****0001");
        PersonDetailAty detail = openDetail(main);
        assertEquals("小张", text(detail, R.id.person_tv_nick_name));
        detail.findViewById(R.id.person_layout_nick_name).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        PersonInputAty input = start(PersonInputAty.class, request.intent);
        assertEquals("小张", text(input, R.id.person_input_edit));
        // Unchanged or empty is refused before anything is sent.
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        assertEquals("请编辑您的昵称", toast());
        // After clearing, an empty nickname gets its own, different toast.
        input.findViewById(R.id.person_input_clear).performClick();
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        assertEquals("请输入您的昵称", toast());

        type(input, R.id.person_input_edit, "伟哥");
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        waitFor(input::isFinishing);
        // The nickname is stored in the server's fullName field.
        assertEquals("伟哥", server.staff.get("1001").fullName);
        shadowOf(detail).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("伟哥", text(detail, R.id.person_tv_nick_name));
    }

    @Test
    public void passwordIsChangedWithTheRightOldOne() throws Exception {
        MainActivity main = launchSignedIn("13800000001", "pms1001", "138****0001");
        PersonDetailAty detail = openDetail(main);
        detail.findViewById(R.id.person_layout_change_pwd).performClick();
        ChangePwdActivity change = next(detail, ChangePwdActivity.class);
        assertEquals("13800000001", text(change, R.id.change_pwd_phone));
        type(change, R.id.change_pwd_old, "wrong123");
        type(change, R.id.change_pwd_new, "fresh2024");
        change.findViewById(R.id.change_pwd_change).performClick();
        // A wrong old password is rejected by the server; the screen stays open so the user can
        // retry.
        waitFor(() -> "原密码错误!".equals(toast()));
        assertFalse(change.isFinishing());

        type(change, R.id.change_pwd_old, "pms1001");
        change.findViewById(R.id.change_pwd_change).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", toast());
        // The next sign-in takes the new password only.
        signIn("13800000001", "pms1001");
        waitFor(() -> "密码不正确!".equals(toast()));
        LoginActivity login = signIn("13800000001", "fresh2024");
        waitFor(login::isFinishing);
    }

    @Test
    public void feedbackIsCountedAndSent() throws Exception {
        MainActivity main = launchSignedIn("13800000001", "pms1001", "138****0001");
        main.findViewById(R.id.person_feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Three spaces leave 197 of the counter, and the six characters below leave 194, so the
        // counter is 200 minus the text length, spaces included.
        type(feedback, R.id.feedback_content, "   ");
        ShadowLooper.idleMainLooper();
        assertEquals("197", text(feedback, R.id.tv_wordNum));
        // Whitespace-only text is counted, yet submit still refuses it.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈意见，我们将不断改进!", toast());

        type(feedback, R.id.feedback_content, "门禁偶尔失灵");
        ShadowLooper.idleMainLooper();
        assertEquals("194", text(feedback, R.id.tv_wordNum));
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAbout() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity();
        File cached = new File(main.getCacheDir(), "old.bin");
        // 2048 bytes show as 2.00KB, that is 2048 / 1024 with two decimals, which holds only while
        // this file is the whole cache.
        Files.write(cached.toPath(), new byte[2048]);
        main.findViewById(R.id.person_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        // Signed out: no sign-out row.
        assertEquals(View.GONE, setting.findViewById(R.id.setting_exit).getVisibility());
        assertEquals("(2.00KB)", text(setting, R.id.setting_cache_size));
        setting.findViewById(R.id.setting_cache_clear).performClick();
        assertEquals("已清除缓存2.00KB", toast());
        assertFalse(cached.exists());
        assertEquals("", text(setting, R.id.setting_cache_size));
        // A second clear finds nothing left and says so.
        setting.findViewById(R.id.setting_cache_clear).performClick();
        assertEquals("没有缓存可清理", toast());

        setting.findViewById(R.id.setting_about_layout).performClick();
        next(setting, UserProtocolAty.class);
    }

    @Test
    public void newerVersionIsOfferedAndThePlaceholderDownloadFails() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.person_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        // The installed version is 1.1.22, and the server offers 1.1.23 below.
        assertEquals("当前版本:1.1.22 release", text(setting, R.id.setting_update_tv));
        setting.findViewById(R.id.setting_update_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        UpdateVersionDialog offer = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.1.23", offer.getVersionNumText().getText().toString());
        assertEquals("新增消息提醒\n优化视频对讲\n修复已知问题\n", offer.getBodyText().getText().toString());
        assertEquals("下载", offer.getOkBtn().getText().toString());

        offer.getOkBtn().performClick();
        waitFor(() -> "下载失败".equals(toast()));
        // The whole file came with progress, then failed the package check and was deleted.
        UpdateProgressDialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateProgressDialog) {
                progress = (UpdateProgressDialog) d;
            }
        }
        // The bar reached 100/100 before the failure, so the whole file was received.
        assertEquals("100/100", ((TextView) progress.findViewById(R.id.update_progressbar_number)).getText().toString());
        assertFalse(progress.isShowing());
        assertFalse(offer.isShowing());
        // The file name is built from the offered version; its absence shows the failed download
        // was removed.
        assertFalse(new File(UpdatePath.getDownPath() + "pms_property_1.1.23.apk").exists());
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        MainActivity main = launchSignedIn("13800000001", "pms1001", "138****0001");
        main.findViewById(R.id.person_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.setting_exit).performClick();
        confirmDialog(true);
        waitFor(setting::isFinishing);
        // Session data is cleared locally and on the server.
        assertEquals("", userId());
        // The default "x" would be returned for a missing key, so this passes only when the phone
        // was stored as empty.
        assertEquals("", SPUtil.get(setting, "phone", "x"));
        assertNull(server.session("1001"));
        // 我的 heard LoginEvent and shows no user; its user row leads to sign-in again.
        ShadowLooper.idleMainLooper();
        assertEquals("", text(main, R.id.person_name));
        main.findViewById(R.id.person_avator_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules ----

    @Test
    public void passwordChecksStopBeforeTheServer() throws Exception {
        signInStaff();
        // Started with no Intent, with a user already signed in by signInStaff.
        ChangePwdActivity change = start(ChangePwdActivity.class, null);
        // Each row is old password, new password and expected toast: a 5-character old one, an
        // unchanged one, a 5-character new one, and two 6-character new ones with characters the
        // screen refuses.
        String[][] cases = {
                {"pms10", "fresh2024", "密码不能小于6位字符"},
                {"pms1001", "pms1001", "新密码不能与原密码相同!"},
                {"pms1001", "fresh", "密码不能小于6位字符"},
                {"pms1001", "ab!!!1", "密码存在非法字符！"},
                {"pms1001", "abc12!", "密码存在非法字符！"},
        };
        for (String[] c : cases) {
            type(change, R.id.change_pwd_old, c[0]);
            type(change, R.id.change_pwd_new, c[1]);
            change.findViewById(R.id.change_pwd_change).performClick();
            // The failure message names the pair so a failing row is easy to find.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // Posted work is flushed before checking that no case closed the screen or reached the
        // server.
        ShadowLooper.idleMainLooper();
        assertFalse(change.isFinishing());
        assertEquals("pms1001", server.staff.get("1001").password);
    }

    @Test
    public void userIdCannotBeSetTwice() throws Exception {
        MainActivity main = launchSignedIn("13800000004", "pms1004", "138****0004");
        // The "title" extra alone puts the input screen in user-ID mode.
        Intent setId = new Intent(main, PersonInputAty.class).putExtra("title", "用户ID");
        // Cancelling the confirmation sends nothing.
        PersonInputAty input = start(PersonInputAty.class, setId);
        type(input, R.id.person_input_edit, "zhao04");
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        confirmDialog(false);
        ShadowLooper.idleMainLooper();
        // Cancelling left the server's user name empty.
        assertEquals("", server.staff.get("1004").userName);
        // A user ID another user has is refused.
        type(input, R.id.person_input_edit, "张伟");
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        confirmDialog(true);
        waitFor(() -> "该用户ID已被使用".equals(toast()));
        assertFalse(input.isFinishing());

        type(input, R.id.person_input_edit, "zhao04");
        input.findViewById(R.id.common_titlebar_right_text).performClick();
        confirmDialog(true);
        waitFor(input::isFinishing);
        // Once set, the server refuses another, and a new details screen gives the row no editor.
        PersonInputAty again = start(PersonInputAty.class, setId);
        type(again, R.id.person_input_edit, "zhao05");
        again.findViewById(R.id.common_titlebar_right_text).performClick();
        confirmDialog(true);
        waitFor(() -> "用户ID已设置,不能修改".equals(toast()));
        assertEquals("zhao04", server.staff.get("1004").userName);
        waitFor(() -> "zhao04".equals(text(main, R.id.person_name)));
        PersonDetailAty detail = openDetail(main);
        assertTrue(startsNothing(detail, R.id.person_layout_user_name));
    }

    @Test
    public void onlyANewerServerVersionIsOffered() throws Exception {
        // Changing versionCode on the mutable package info makes the app see a different installed
        // version without reinstalling.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Installed codes 23 and 24 get no offer, and 22 below does, so the offer depends on the
        // server's version being above the installed one.
        for (int local : new int[]{23, 24}) {
            installed.versionCode = local;
            SettingActivity setting = start(SettingActivity.class, null);
            // The click adds one loading view to rootLayout and the answer removes it, so counting
            // children tells when the check has finished before the dialog is checked.
            int views = setting.rootLayout.getChildCount();
            setting.findViewById(R.id.setting_update_layout).performClick();
            // The check ends when its loading view is gone.
            assertEquals(views + 1, setting.rootLayout.getChildCount());
            waitFor(() -> setting.rootLayout.getChildCount() == views);
            assertFalse("local " + local, ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        }
        installed.versionCode = 22;
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.setting_update_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }

    @Test
    public void signOutKeepsARememberedPhoneOnly() throws Exception {
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        // Turns on remembering the phone before signing in.
        login.findViewById(R.id.login_iv_remember).performClick();
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "pms1001");
        login.findViewById(R.id.login_tv_login).performClick();
        waitFor(login::isFinishing);
        // The phone is saved after sign-in, so the test waits for it before signing out.
        waitFor(() -> "13800000001".equals(SPUtil.get(login, "phone", "")));
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.setting_exit).performClick();
        confirmDialog(true);
        waitFor(setting::isFinishing);
        assertEquals("", userId());
        // Unlike a sign-out without remembering, the remembered phone survives while the user ID
        // is cleared.
        assertEquals("13800000001", SPUtil.get(setting, "phone", ""));
    }
}
