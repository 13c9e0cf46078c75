/*
 * Robolectric tests for push registration on different phone makers, crash report writing and
 * upload, and some app-wide behaviour: process lifecycle logging, the empty manager tab, the test
 * screen's grid and bluetooth door-open feedback. Nested BaseApplication subclasses change the
 * maker or the crash handler before super.onCreate and are chosen per test through
 * @Config(application = ...). requests() wraps one of the inherited server's handlers by
 * reflection, so a test can see the JSON the app sent while the server still answers it.
 */
package com.mirotro.property.push;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.mirotro.pmsweb.messages.MsgType;
import com.mirotro.pmsweb.server.PmsServer;
import com.mirotro.property.AppTestSupport;
import com.mirotro.property.MainActivity;
import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.test.TestActivity;
import com.mirotro.property.utils.ConstantUtils;
import com.mirotro.property.utils.DeviceManufacturerUtils;
import com.mirotro.property.utils.OpenDoorUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.view.NoDataView;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushAndCrashTest extends AppTestSupport {

    /** The app as started on a Huawei phone (the maker is read in onCreate). */
    public static class HuaweiPhone extends BaseApplication {
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer(DeviceManufacturerUtils.HUAWEI);
            super.onCreate();
        }
    }

    /** The app as started on a Xiaomi phone. */
    public static class XiaomiPhone extends BaseApplication {
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer(DeviceManufacturerUtils.Xiaomi);
            super.onCreate();
        }
    }

    /**
     * The app as started in a new process. Robolectric keeps the default uncaught-exception handler
     * between tests, so without this LvCrashHandler would hand crashes on to earlier tests' apps.
     */
    public static class NewProcess extends BaseApplication {
        @Override
        public void onCreate() {
            Thread.setDefaultUncaughtExceptionHandler(null);
            super.onCreate();
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String huaweiToken() {
        // The saved HMS token, or an empty string when none has been stored.
        return SPUtil.get(app(), "huawei_token", "").toString();
    }

    /** The requests of that type the server gets from now on; the server still answers them. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> requests(int msgType) throws Exception {
        // The server's handler map is private, so it is reached by reflection.
        Field field = PmsServer.class.getDeclaredField("handlers");
        field.setAccessible(true);
        // The wrapper adds to this list while the handler runs and the test reads it while
        // polling, so a list that is safe to read during writes is used.
        List<JsonObject> seen = new CopyOnWriteArrayList<>();
        // The handler is swapped while holding the server's monitor, so the swap does not
        // interleave with other code locking the same object.
        synchronized (server) {
            Map<Integer, PmsServer.Handler<JsonObject>> handlers = (Map<Integer, PmsServer.Handler<JsonObject>>) field.get(server);
            // The current handler is captured before it is replaced, so recorded requests are
            // still answered as before; calling this twice for one type wraps the earlier wrapper.
            PmsServer.Handler<JsonObject> answer = handlers.get(msgType);
            handlers.put(msgType, json -> {
                seen.add(json);
                return answer.handle(json);
            });
        }
        return seen;
    }

    private static void idle(long millis) throws InterruptedException {
        // Idles the main looper every 20 ms for the given wall-clock time, so replies from other
        // threads are delivered; 500 ms gives about 25 rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    @Config(application = HuaweiPhone.class)
    public void huaweiTokenIsKeptAndSentOnlyWhenSignedIn() throws Exception {
        // Recording starts after the app's onCreate, so any push request sent while signed out
        // would show up in this list.
        List<JsonObject> sent = requests(MsgType.AddPushInfoMsg);
        // HMSAgent.init at start: the token reaches HuaweiPushRevicer while nobody is signed in.
        waitFor(() -> !huaweiToken().isEmpty());
        String token = huaweiToken();
        // No Xiaomi register id exists on a Huawei phone.
        assertNull(MiPushClient.getRegId(app()));
        signInStaff();
        waitFor(() -> !sent.isEmpty());
        // The first AddPushInfoMsg is the sign-in's: none went out while signed out.
        assertEquals("1001", sent.get(0).get("userId").getAsString());
        assertEquals(token, sent.get(0).get("pushToken").getAsString());
        assertEquals(DeviceManufacturerUtils.HUAWEI, sent.get(0).get("manName").getAsString());
        // HMS hands out a new token while signed in: it is kept and sent at once.
        app().sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(app().getPackageName())
                .putExtra(PushReceiver.EXTRA_TOKEN, "token2"));
        waitFor(() -> sent.size() == 2);
        assertEquals("token2", sent.get(1).get("pushToken").getAsString());
        assertEquals("token2", huaweiToken());
    }

    @Test
    @Config(application = XiaomiPhone.class)
    public void xiaomiSignInSendsTheRegisterId() throws Exception {
        List<JsonObject> sent = requests(MsgType.AddPushInfoMsg);
        // Lets the start-up registration on the Xiaomi phone finish before the id is read.
        ShadowLooper.idleMainLooper();
        String regId = MiPushClient.getRegId(app());
        assertNotNull(regId);
        assertEquals("", huaweiToken());
        signInStaff();
        waitFor(() -> !sent.isEmpty());
        assertEquals(regId, sent.get(0).get("pushToken").getAsString());
        assertEquals(DeviceManufacturerUtils.Xiaomi, sent.get(0).get("manName").getAsString());
    }

    @Test
    public void otherMakersSignInWithoutPushToken() throws Exception {
        List<JsonObject> sent = requests(MsgType.AddPushInfoMsg);
        ShadowLooper.idleMainLooper();
        assertNull(MiPushClient.getRegId(app()));
        assertEquals("", huaweiToken());
        signInStaff();
        waitFor(() -> !sent.isEmpty());
        // On other makers no token exists, and sign-in still sends the request with an empty
        // token.
        assertEquals("", sent.get(0).get("pushToken").getAsString());
    }

    private static void crash() throws InterruptedException {
        // The exception escapes the thread's run method, so it goes to the default
        // uncaught-exception handler.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // The handler runs on the dying thread before it ends, so once join returns its file and
        // upload work has begun.
        thread.join();
    }

    @Test
    @Config(application = NewProcess.class)
    public void uncaughtCrashIsWrittenAndUploaded() throws Exception {
        // Signing in first gives the upload a user id to send.
        signInStaff();
        List<JsonObject> sent = requests(MsgType.UploadCrashFileMsg);
        File dir = new File(Environment.getExternalStorageDirectory(), "mirotro_pms/crash");
        // A file stands where the crash folder goes: no report is written and nothing is sent.
        assertTrue(dir.getParentFile().mkdirs() || dir.getParentFile().isDirectory());
        assertTrue(dir.createNewFile());
        crash();
        // The path is still a file, so the handler neither replaced it nor wrote a report.
        assertTrue(dir.isFile());
        // Once the folder can be made, the report is written there and uploaded.
        assertTrue(dir.delete());
        crash();
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The report includes the exception's message, read as UTF-8.
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("boom"));
        waitFor(() -> !sent.isEmpty());
        assertEquals("1001", sent.get(0).get("userId").getAsString());
        // The MIME decoder accepts base64 split into lines, so the uploaded data must decode to
        // exactly the report's bytes.
        assertArrayEquals(Files.readAllBytes(files[0].toPath()),
                Base64.getMimeDecoder().decode(sent.get(0).get("fileData").getAsString()));
        // The 4451 reply parses: no "parse error" toast, and only the one upload.
        idle(500);
        // The last toast is still the sign-in's.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
    }

    @Test
    public void processLifecycleReachesTheObserver() throws Exception {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        ProviderInfo info = app().getPackageManager().resolveContentProvider("com.mirotro.property.lifecycle-trojan", 0);
        // Creates the lifecycle provider named in the manifest so its start-up code runs before
        // the activity.
        Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        start(MainActivity.class, null);
        List<String> lines = new ArrayList<>();
        // Collects the observer's log messages so the assertions can report them all if one is
        // missing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyLifecycleObserver")) {
            lines.add(item.msg);
        }
        assertTrue(lines.toString(), lines.contains("onStart called"));
        assertTrue(lines.toString(), lines.contains("onResume called"));
    }

    @Test
    public void managerTabShowsItsEmptyView() {
        MainActivity main = start(MainActivity.class, null);
        ViewGroup layout = main.findViewById(R.id.manager_layout);
        // The manager layout holds just the no-data view.
        assertEquals(1, layout.getChildCount());
        NoDataView empty = (NoDataView) layout.getChildAt(0);
        assertEquals("咦~,没有数据呢~", empty.getTextView().getText().toString());
    }

    @Test
    public void testScreenTextAddsTilesAndLoadsNoAddress() throws Exception {
        TestActivity test = start(TestActivity.class, null);
        GridView grid = test.findViewById(R.id.test_custom_girdview);
        // The grid starts with six tiles, and clicking the text adds a seventh.
        assertEquals(6, grid.getAdapter().getCount());
        test.findViewById(R.id.text_tv1).performClick();
        // 100 ms of looper time lets the adapter change reach the grid's layout.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(7, grid.getAdapter().getCount());
        // All seven tiles are laid out as children, so each icon below can be checked.
        assertEquals(7, grid.getChildCount());
        // Its tiles are "add" tiles (type 0): the fixed image address is never handed to Glide.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.picture_gridview_icon);
            assertEquals(R.mipmap.repair_add_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void bluetoothOpeningVibratesAndPlaysPerTheSwitches() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 1000 ms length, so a player can prepare without a real audio
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Keeps each player's shadow so the number started and their states can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        // Defaults: vibration on, sound off.
        OpenDoorUtils.openByBluetoothSuccess(app());
        assertTrue(shadowOf(vibrator).isVibrating());
        // The vibration lasts 500 ms, so it has ended after the 600 ms idle below.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertTrue(players.isEmpty());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(vibrator).isVibrating());
        // The two switches are flipped, so the next opening plays a sound and does not vibrate.
        SPUtil.put(app(), ConstantUtils.Switch_Vibrate, false);
        SPUtil.put(app(), ConstantUtils.Switch_Sound, true);
        OpenDoorUtils.openByBluetoothSuccess(app());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
