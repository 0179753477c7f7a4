/*
 * Robolectric tests drive the app's sign-in, main shell and account screens against the local
 * AppServer, which is started once for the class. They check both what each screen shows or starts
 * and what the server then records. Each test begins with AppServer.onePreferences. Each test ends
 * by destroying any service it built and writing the saved server config back, so a change made
 * through config() does not carry into the next test. Helpers read the "MyCache" preferences where
 * the app keeps token, uid and gender, report the next activity started with a component, and
 * click dialog buttons by label. The server's api is also called directly, both to set up accounts
 * and to check results.
 */
package com.dratevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratevel.service.WebSocketService;
import com.dratevel.ui.friends.FriendsFragment;
import com.dratevel.ui.msg.MsgFragment;
import com.dratevel.ui.user.UserFragment;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Deep copy of the live server config, taken by the first config() call before anything is
     * changed. Being static, it is taken once and then kept for every later test.
     */
    private static JsonObject seedConfig;
    private ServiceController<WebSocketService> socket;

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void preferences() throws Exception {
        AppServer.onePreferences();
    }

    @After
    public void tearDown() {
        // Destroying the test's own service stops it outliving the test. The config is restored
        // whether the test passed or failed.
        if (socket != null) socket.destroy();
        restoreConfig();
    }

    /** Changes the config the server serves (e.g. {"needAuth":1}); restoreConfig puts the seed's back. */
    static void config(String json) {
        synchronized (AppServer.server) {
            // Edits the live config object the server hands back, under that object's lock. The
            // seed copy is taken before the first edit, so it holds the original values.
            JsonObject c = AppServer.server.config();
            if (seedConfig == null) seedConfig = c.deepCopy();
            // Each top-level key of json replaces the same key in the live config, since
            // JsonObject.add overwrites; keys not named stay as they are. For example,
            // {"needAuth":1} changes needAuth alone.
            JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        }
    }

    static void restoreConfig() {
        // Does nothing until some test has called config(). After that, each key of the seed copy
        // is written back through config().
        if (seedConfig != null) config(seedConfig.toString());
    }

    static SharedPreferences cache() {
        return SPUtils.getSharedPreferences("MyCache");
    }

    /** The class of the next activity started (not taken off the list), skipping permission requests. */
    static String next(Activity from) {
        // Component-less intents such as permission requests are popped off the queue. The first
        // intent with a component is only peeked, so repeated calls give the same answer, which
        // the waitFor loops below rely on. Returns null when no such intent is waiting.
        Intent i;
        while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The view under root showing the given text (a dialog's button, say). */
    static View withText(View root, String text) {
        // Depth-first search. A TextView whose text matches exactly is returned; Buttons qualify,
        // being TextViews. Otherwise the first match among the children, taken in order, is
        // returned, or null when there is none.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = withText(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void click(Dialog dialog, String text) {
        // Expects a match under the dialog's decor view. With none, withText returns null and the
        // click throws.
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static JsonObject user(String token, String uid) throws Exception {
        return AppServer.post("api/user/my", token, uid, "{}");
    }

    /** A social account known to the server with its gender chosen, as from an earlier login. */
    private static void knownAccount(String loginJson, int gender) throws Exception {
        JsonObject d = AppServer.post("api/login", null, null, loginJson).getAsJsonObject("data");
        // Uses the token and uid from the api/login reply to edit that same account. The gender
        // goes as a JSON string, so 2 is sent as "2".
        AppServer.post("api/user/edit", d.get("token").getAsString(), d.get("uid").getAsString(), "{\"gender\":\"" + gender + "\"}");
    }

    private LoginActivity login() {
        // setup() creates, starts, resumes and shows the activity, so its buttons can be clicked
        // at once.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void deviceLoginChoosesSexThenEntersMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the screen exists, so anything the device login reads from ANDROID_ID gets
        // this fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "login-device-1");
        LoginActivity login = login();
        login.findViewById(R.id.phone).performClick();
        // The sex chooser showing marks the end of the device login. By then the token and uid are
        // in the cache, and the next lines check them against the server.
        AppServer.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        String token = SPUtils.getString(cache(), "token", ""), uid = SPUtils.getString(cache(), "uid", "");
        assertEquals(uid, user(token, uid).getAsJsonObject("data").get("uid").getAsString());
        PopupWindow sex = shadowOf(app).getLatestPopupWindow();
        // Choosing women closes the popup, and the server then holds gender 2.
        sex.getContentView().findViewById(R.id.is_women).performClick();
        assertFalse(sex.isShowing());
        AppServer.waitFor(() -> next(login) != null);
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        assertEquals(2, user(token, uid).getAsJsonObject("data").get("gender").getAsInt());
    }

    @Test
    public void facebookLoginFollowsConfigToAuth() throws Exception {
        knownAccount("{\"facebook_access_token\":\"t\",\"facebook_userid\":\"fb-login-1\"}", 1);
        // The account already has gender 1 and needAuth is on, so the Facebook result is expected
        // to lead to AuthActivity instead of MainActivity, with gender left at 1.
        config("{\"needAuth\":1}");
        LoginActivity login = login();
        login.findViewById(R.id.facebook).performClick();
        Intent fb = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginManager.ACTION_LOGIN, fb.getAction());
        // The token and user id handed back match the account made by knownAccount.
        shadowOf(login).receiveResult(fb, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-login-1"));
        AppServer.waitFor(() -> next(login) != null);
        assertEquals(AuthActivity.class.getName(), next(login));
        JsonObject me = user(SPUtils.getString(cache(), "token", ""), SPUtils.getString(cache(), "uid", "")).getAsJsonObject("data");
        assertEquals(1, me.get("gender").getAsInt());
    }

    @Test
    public void googleSignInEntersMain() throws Exception {
        knownAccount("{\"google_auth_code\":\"g-login-1\"}", 2);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screen.get().findViewById(R.id.google).performClick();
        Intent google = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, google.getAction());
        // The phone turns while Google's screen is open: the rebuilt screen takes the result.
        LoginActivity login = screen.recreate().get();
        // The result reaches the recreated instance, not the one that asked for it, and the login
        // must still complete from there.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, "g-login-1"));
        AppServer.waitFor(() -> next(login) != null);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(2, SPUtils.getInt(cache(), "gender", 0));
    }

    @Test
    public void socialLoginFailuresShowTheirMessage() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.facebook).performClick();
        // An OK result that carries no token or user id counts as a Facebook failure.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(login.getString(R.string.facebook_auth_faild), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.google).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // One toast per failure so far.
        assertEquals(2, ShadowToast.shownToastCount());

        // An empty auth code reaches the server, which refuses it: its message, then login_failed.
        login.findViewById(R.id.google).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, ""));
        // Four toasts in all: the two above plus the two from the refused code.
        AppServer.waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertTrue(ShadowToast.showedToast("Login failed"));
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getString(cache(), "token", ""));
        assertNull(next(login));
    }

    @Test
    public void mainShellSwitchesTabsAndShowsPushedMessage() throws Exception {
        // The service is created but not started, and its binder is registered, so MainActivity's
        // bindService reaches this very instance.
        String uid = AppServer.signIn("login-main-1", 1);
        Application app = RuntimeEnvironment.getApplication();
        socket = Robolectric.buildService(WebSocketService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class), socket.get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the service itself. The intent it sent is replayed into startCommand
        // with flags 0 and start id 1, as the system would do.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), started.getComponent().getClassName());
        socket.withIntent(started).startCommand(0, 1);

        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FriendsFragment);
        main.findViewById(R.id.navigation_msg).performClick();
        AppServer.waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MsgFragment);
        main.findViewById(R.id.navigation_user).performClick();
        AppServer.waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof UserFragment);
        // MainActivity has handed the bound service to the application object.
        assertEquals(socket.get(), MyApp.getInstance().getWebSocketService());

        // The socket is open under this user's uid and token: the server counts the user online.
        AppServer.waitFor(() -> socket.get().client.isOpen());
        JsonObject other = AppServer.post("api/device-login", null, null, "{\"deviceUnionId\":\"login-main-2\"}").getAsJsonObject("data");
        String otherToken = other.get("token").getAsString(), otherUid = other.get("uid").getAsString();
        // A second device user asks about the first one; status 1 is what the server reports while
        // the first user's socket is open.
        assertEquals(1, AppServer.post("api/user/info", otherToken, otherUid, "{\"uid\":\"" + uid + "\"}").getAsJsonObject("data").get("status").getAsInt());

        View badge = main.findViewById(R.id.msg);
        assertEquals(View.GONE, badge.getVisibility());
        // The chat message is pushed to the first user over the socket, and its arrival shows the
        // unread badge.
        AppServer.post("api/chat/send", otherToken, otherUid, "{\"toUid\":\"" + uid + "\",\"type\":\"1\",\"content\":\"hi\"}");
        AppServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);

        // The first back press only warns with the exit toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAfterConfirmGoesToLogin() throws Exception {
        AppServer.signIn("login-logout-1", 1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout).performClick();
        // Cancelling leaves the session in place and opens nothing.
        click(ShadowDialog.getLatestDialog(), setting.getString(R.string.lab_cancel));
        assertNotNull(SPUtils.getString(cache(), "token", null));
        assertNull(next(setting));

        setting.findViewById(R.id.logout).performClick();
        click(ShadowDialog.getLatestDialog(), setting.getString(R.string.ok));
        // Runs the work posted by the OK click. Afterwards getString returning null means each key
        // was removed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(SPUtils.getString(cache(), "token", null));
        assertNull(SPUtils.getString(cache(), "uid", null));
        assertEquals(LoginActivity.class.getName(), next(setting));
    }

    @Test
    public void deleteAccountAfterConfirmClearsAndExits() throws Exception {
        String uid = AppServer.signIn("login-delete-1", 2), token = SPUtils.getString(cache(), "token", "");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.cancellation).performClick();
        click(ShadowDialog.getLatestDialog(), setting.getString(R.string.ok));
        // The account deletion ends with the app killing its own process. After that, the cache
        // must be empty and the old token must get 401.
        AppServer.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(setting.isFinishing());
        assertTrue(cache().getAll().isEmpty());
        assertEquals(401, user(token, uid).get("code").getAsInt());
    }
}
