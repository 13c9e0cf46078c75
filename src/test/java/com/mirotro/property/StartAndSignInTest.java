/*
 * Robolectric tests for launch, sign-in, forced logout, network changes and the password screens,
 * each run against the server that AppTestSupport starts fresh for every test. They drive the real
 * activities by setting text and clicking views. Replies come back on background threads, so the
 * tests poll with waitFor until a toast appears, an activity finishes or the stored userId
 * changes. The userId preference is how a session is seen: empty when signed out.
 */
package com.mirotro.property;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.login.ForgetPwdActivity;
import com.mirotro.property.login.LoginActivity;
import com.mirotro.property.login.NewPwdActivity;
import com.mirotro.property.messaging.MessagingSystem;
import com.mirotro.property.person.UserProtocolAty;
import com.mirotro.property.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTestSupport {

    /**
     * Checks that the manifest's launcher intent targets MainActivity, then creates and resumes
     * MainActivity with that intent, as tapping the app icon would.
     */
    private MainActivity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return start(MainActivity.class, intent);
    }

    @Test
    public void launcherOpensSignInWhenSignedOut() {
        MainActivity main = launch();
        // With no userId stored, MainActivity starts LoginActivity over itself;
        // getNextStartedActivity reads that intent without running the new activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The shown tab is the selected one.
        assertTrue(main.findViewById(R.id.main_tab_manager).isSelected());
        // Tapping the profile tab moves the selection away from the manager tab.
        main.findViewById(R.id.main_tab_person).performClick();
        assertTrue(main.findViewById(R.id.main_tab_person).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_manager).isSelected());
    }

    @Test
    public void signInStoresSessionAndPullsQueuedNotices() throws Exception {
        launch();
        LoginActivity login = signIn("13800000001", "pms1001");
        // The login screen finishes itself only after a successful reply, so this waits for the
        // server round trip.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The signed-in user's id is now in preferences.
        assertEquals("1001", userId());
        // The seed's pending notices for 1001 arrive over ping, 0x01 notify and the 4010 pull.
        waitFor(() -> {
            MessageNumBean bean = BaseApplication.getInstances().getDaoSession().getMessageNumBeanDao().queryBuilder()
                    .where(MessageNumBeanDao.Properties.UserId.eq("1001")).unique();
            // unique() returns null until the app writes a count row for this user, so the null
            // check comes before reading the counts.
            return bean != null && bean.unreadRepair == 1 && bean.unreadOrder == 1;
        });
    }

    @Test
    public void signInFailures() throws Exception {
        // Wrong-password and unknown-user attempts need a server reply, so the test waits for
        // their toasts.
        signIn("13800000001", "wrong99");
        waitFor(() -> "密码不正确!".equals(ShadowToast.getTextOfLatestToast()));
        signIn("13899999999", "pms1001");
        waitFor(() -> "用户不存在!".equals(ShadowToast.getTextOfLatestToast()));
        // An empty phone and a four-character password are refused on the device before any
        // request, so their toasts are present right after the click.
        signIn("", "pms1001");
        assertEquals("请填写手机号码或用户ID", ShadowToast.getTextOfLatestToast());
        signIn("13800000001", "pms1");
        assertEquals("密码不能小于6位字符", ShadowToast.getTextOfLatestToast());
        // None of the attempts signed in, so userId still reads the empty default.
        assertEquals("", userId());
    }

    @Test
    public void newerSignInElsewhereForcesLogout() throws Exception {
        launch();
        signInStaff();
        // The same account signs in on another device.
        post("{\"msgType\":4001,\"loginName\":\"13800000001\",\"password\":\"pms1001\"}");
        // On hearing of the newer sign-in, the app drops the session and clears userId.
        waitFor(() -> userId().isEmpty());
        // The user is told, and 重新登陆 opens sign-in in a new task.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Earlier starts are cleared so that the next intent read after the click is the one the
        // dialog button launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the work the click posted.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The bitmask check passes only if FLAG_ACTIVITY_NEW_TASK is set on the intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void networkChangeRestartsMessagingOnlyWhenSignedIn() throws Exception {
        // A one-element array lets the anonymous subclass count calls, because captured locals
        // must be effectively final.
        int[] changes = {0};
        MessagingSystem counting = new MessagingSystem() {
            @Override
            public void onNetworkChange() {
                changes[0]++;
            }
        };
        counting.createInstance();
        Field field = BaseApplication.class.getDeclaredField("messagingSystem");
        field.setAccessible(true);
        // Reflection puts the counting subclass into BaseApplication's private messagingSystem
        // field, so the test can count onNetworkChange calls.
        field.set(BaseApplication.getInstances(), counting);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // With no userId stored, a connectivity broadcast must not reach onNetworkChange.
        assertEquals(0, changes[0]);
        // Storing a userId alone counts as signed in here; the same broadcast then yields exactly
        // one call.
        SPUtil.put(app, "userId", "1001");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, changes[0]);
    }

    @Test
    public void rememberMeFillsPhoneNextTime() throws Exception {
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        // Remember-me is ticked before signing in so that the phone number is kept.
        login.findViewById(R.id.login_iv_remember).performClick();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("pms1001");
        login.findViewById(R.id.login_tv_login).performClick();
        waitFor(login::isFinishing);
        // The profile tab stores the phone once it loads the user.
        waitFor(() -> "13800000001".equals(SPUtil.get(login, "phone", "")));
        LoginActivity again = start(LoginActivity.class, null);
        // A new login screen fills the phone field from the stored value.
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_phone)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, null);
        ((EditText) forget.findViewById(R.id.forget_edit_phone)).setText("13800000002");
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Standard output is captured while the code is requested, because the test reads the
        // texted code from the printed line.
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            forget.findViewById(R.id.forget_get_code).performClick();
            waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so later tests keep normal output even if the wait times out.
            System.setOut(out);
        }
        // Takes the six digits after this phone and a colon; a line ending in the phone, a colon
        // and 123456 yields 123456.
        Matcher code = Pattern.compile("13800000002: (\\d{6})").matcher(sms.toString("UTF-8"));
        assertTrue(code.find());
        ((EditText) forget.findViewById(R.id.forget_edit_code)).setText(code.group(1));
        forget.findViewById(R.id.forget_change).performClick();
        // A correct code opens NewPwdActivity, and that intent is reused to build the screen.
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(NewPwdActivity.class.getName(), next.getComponent().getClassName());

        NewPwdActivity newPwd = start(NewPwdActivity.class, next);
        ((EditText) newPwd.findViewById(R.id.new_edit_old_pwd)).setText("ab!!!1");
        ((EditText) newPwd.findViewById(R.id.new_edit_new_pwd)).setText("ab!!!1");
        newPwd.findViewById(R.id.new_change).performClick();
        // A password containing disallowed characters is refused on the device with a toast,
        // before any request.
        assertEquals("密码存在非法字符！", ShadowToast.getTextOfLatestToast());
        ((EditText) newPwd.findViewById(R.id.new_edit_old_pwd)).setText("fresh2024");
        ((EditText) newPwd.findViewById(R.id.new_edit_new_pwd)).setText("fresh2024");
        newPwd.findViewById(R.id.new_change).performClick();
        waitFor(newPwd::isFinishing);
        LoginActivity login = signIn("13800000002", "fresh2024");
        waitFor(login::isFinishing);
        // Signing in with the new password succeeds as user 1002, showing the reset was saved.
        assertEquals("1002", userId());
    }

    @Test
    public void protocolLinkOpensThePage() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_tv_protocol).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The protocol page built from the link's intent has its title bar, so the page inflated.
        assertNotNull(start(UserProtocolAty.class, next).findViewById(R.id.common_base_titlebarview));
    }
}
