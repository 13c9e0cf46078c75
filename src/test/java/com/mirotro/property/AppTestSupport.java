package com.mirotro.property;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.mirotro.pmsweb.server.PmsServer;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.login.LoginActivity;
import com.mirotro.property.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on this machine (stubs/hosts points the app's
 * server names here), and helps tests wait for replies that arrive on background threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected PmsServer server;
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        server = new PmsServer();
        server.start(PmsServer.HTTP_PORT, server.udpPort());
    }

    @After
    public void stopServer() throws Exception {
        BaseApplication.getInstances().messagingStop();
        // EventBus.getDefault() outlives each test's application: drop this test's subscribers.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        server.stop();
    }

    private static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** The device goes offline and the server down, so a request fails as the app's network error. */
    protected void offline() {
        network = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        server.stop();
    }

    /** Both come back. */
    protected void online() throws Exception {
        server.start(PmsServer.HTTP_PORT, server.udpPort());
        connectivity().setActiveNetworkInfo(network);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** POSTs a message as another client (a door station, a second user) would; returns the reply JSON. */
    protected static String post(String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("https://app.estate-portal.example:8083/PMS-web/MessageServlet").openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(read(conn.getInputStream()), StandardCharsets.UTF_8);
    }

    /** Reads a whole reply: a message or an image. */
    protected static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        return controller.setup().get();
    }

    /** Signs in through the login screen, as a user does. */
    protected static LoginActivity signIn(String phone, String password) throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_tv_login).performClick();
        return login;
    }

    /** Signs in as the seed's staff user 1001 and waits until the app has stored the session. */
    protected static String signInStaff() throws Exception {
        final LoginActivity login = signIn("13800000001", "pms1001");
        waitFor(login::isFinishing);
        return userId();
    }

    protected static String userId() {
        return SPUtil.get(RuntimeEnvironment.getApplication(), "userId", "").toString();
    }
}
