/*
 * Exercises StartActivity's launch path under Robolectric against AppServer. It covers the
 * first-launch consent dialog, routing by stored session, gender and server config, and intercept
 * notices of types 1, 2 and 3. It also covers install reporting and a token revoked on the server.
 * Before each test AppServer.onePreferences() runs, and after each LoginJobsTest.restoreConfig()
 * runs, so a config() set in one test does not reach the next. The forced-update tests either
 * upload an APK to the app server or serve one from a separate local HttpServer. They then watch
 * the dialog's ProgressBar, the saved file, the install intent and the request headers.
 */
package com.dratevel;

import static com.dratevel.LoginJobsTest.click;
import static com.dratevel.LoginJobsTest.config;
import static com.dratevel.LoginJobsTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void preferences() throws Exception {
        AppServer.onePreferences();
    }

    @After
    public void restoreConfig() {
        // config() changes the server's answer for all later launches, so it is put back after
        // every test.
        LoginJobsTest.restoreConfig();
    }

    private Dialog consent(ActivityController<StartActivity> start) {
        // On a first launch the consent dialog must already be showing once setup() returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAgreeGoesToLogin() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        consent(start).findViewById(R.id.tv_agree).performClick();
        // Runs the posted navigation so the LoginActivity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchCancelClosesStart() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        consent(start).findViewById(R.id.tv_cancel).performClick();
        // Cancel finishes StartActivity without starting any other screen.
        assertTrue(start.get().isFinishing());
    }

    /** A launch as a user opens the app again: StartActivity with what the last session stored. */
    private static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static String routed(StartActivity start) throws InterruptedException {
        // Routing happens after a server round trip, so this waits until StartActivity has started
        // something and then returns that target's class name.
        AppServer.waitFor(() -> next(start) != null);
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void laterLaunchRoutesByGenderAndConfig() throws Exception {
        AppServer.signIn("start-later-1", 2);
        StartActivity start = launch();
        // A signed-in user gets no consent dialog on a later launch.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), routed(start));
        // The gender passed to signIn (2 here) is stored under "gender" in the MyCache
        // preferences.
        assertEquals(2, SPUtils.getInt(SPUtils.getSharedPreferences("MyCache"), "gender", 0));

        config("{\"needAuth\":1}");
        // With needAuth set to 1 in the config, the same signed-in user is routed to AuthActivity
        // instead of MainActivity.
        assertEquals(AuthActivity.class.getName(), routed(launch()));

        AppServer.signIn("start-later-2", 0);
        // A user signed in with gender 0 goes to LoginActivity rather than MainActivity.
        assertEquals(LoginActivity.class.getName(), routed(launch()));
    }

    @Test
    public void interceptNoticeClosesAndStopExits() throws Exception {
        AppServer.signIn("start-intercept-1", 1);
        config("{\"interceptConfig\":{\"type\":2,\"title\":\"Notice\",\"content\":\"Maintenance tonight\",\"apkUrl\":\"\"}}");
        StartActivity start = launch();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(LoginJobsTest.withText(notice.getWindow().getDecorView(), "Maintenance tonight") != null);
        click(notice, start.getString(R.string.ok));
        // Type 2 is a notice: OK only closes it, the process lives and nothing else is started.
        assertFalse(notice.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(next(start));

        config("{\"interceptConfig\":{\"type\":1,\"title\":\"Stopped\",\"content\":\"This app has stopped\",\"apkUrl\":\"\"}}");
        StartActivity again = launch();
        // getLatestDialog keeps returning the earlier notice until the new one appears, so the
        // wait is for a different dialog.
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != notice);
        click(ShadowDialog.getLatestDialog(), again.getString(R.string.ok));
        // Type 1 stops the app: OK kills the process and finishes StartActivity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsApkWithProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = AppServer.signIn("start-update-1", 1), token = SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "token", "");
        byte[] apk = new byte[20000];
        // Byte k holds k mod 256 (byte 256 wraps back to 0), so the byte-exact comparison below
        // catches a truncated or reordered download.
        for (int k = 0; k < apk.length; k++) apk[k] = (byte) k;
        // Uploads through the app server's attachment endpoint with the session headers, so the
        // forced update points at a URL that server hosts.
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + AppServer.server.httpPort() + "/api/attachment/upload")
                .header("Authorization", token).header("Uid", uid)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "new.apk", RequestBody.create(MediaType.parse("application/octet-stream"), apk)).build())
                .build()).execute().body().string();
        String url = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        ProgressBar bar = progressBar(forcedUpdate(url).getWindow().getDecorView());
        AppServer.waitFor(() -> bar.getProgress() == 100);
        // A forced update keeps its dialog showing even after the download reaches 100.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "download/sns.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The install intent is started from the application context, so it is read from the
        // application's shadow; peek first so the wait does not consume it.
        AppServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Launches with a forced update to the APK at url, storage mounted and granted; returns its dialog. */
    private static Dialog forcedUpdate(String url) throws Exception {
        // Storage is mounted and write permission granted before launch(), so they are already in
        // place when StartActivity acts on the type 3 config.
        config("{\"interceptConfig\":{\"type\":3,\"title\":\"Update\",\"content\":\"A new version\",\"apkUrl\":\"" + url + "\"}}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFromAnotherHostGetsNoSession() throws Exception {
        AppServer.signIn("start-update-2", 1);
        List<String> got = new CopyOnWriteArrayList<>();
        // Port 0 binds any free port; the handler records the Authorization and Uid headers of
        // each request and answers with 3 bytes.
        HttpServer cdn = HttpServer.create(new InetSocketAddress(0), 0);
        cdn.createContext("/", x -> {
            got.add(x.getRequestHeaders().getFirst("Authorization") + " " + x.getRequestHeaders().getFirst("Uid"));
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write(new byte[3]);
            x.close();
        });
        cdn.start();
        try {
            forcedUpdate("http://localhost:" + cdn.getAddress().getPort() + "/new.apk");
            AppServer.waitFor(() -> !got.isEmpty());
            // Exactly one request arrived and both headers were absent; a download from a host
            // other than the app server must not carry the session.
            assertEquals("[null null]", got.toString());
        } finally {
            cdn.stop(0);
        }
    }

    /**
     * Depth-first search in child order; returns the first ProgressBar found, or null when the
     * tree has none; a non-ViewGroup leaf skips the loop.
     */
    private static ProgressBar progressBar(View root) {
        if (root instanceof ProgressBar) return (ProgressBar) root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            ProgressBar bar = progressBar(((ViewGroup) root).getChildAt(k));
            if (bar != null) return bar;
        }
        return null;
    }

    @Test
    public void firstLaunchReportsInstall() throws Exception {
        // A fresh ANDROID_ID the server has not seen, so the check that it was not installed
        // beforehand shows that this launch is what reports the install.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-install-1");
        assertFalse(AppServer.server.installed("start-install-1"));
        Robolectric.buildActivity(StartActivity.class).setup();
        AppServer.waitFor(() -> AppServer.server.installed("start-install-1"));
    }

    @Test
    public void revokedTokenSendsToLoginWithoutToken() throws Exception {
        String uid = AppServer.signIn("start-revoked-1", 1), token = SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "token", "");
        // Revokes the stored token on the server while the app still holds it in its preferences.
        AppServer.post("api/destory", token, uid, "{}");
        StartActivity start = launch();
        AppServer.waitFor(() -> next(start) != null);
        Intent login = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login start clears the task, and the stale token is removed from MyCache: the null
        // default is returned only when the key is gone.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "token", null));
    }
}
