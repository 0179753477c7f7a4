/*
 * Drives the call screen end to end in Robolectric against the local AppServer. A chat's call
 * button or a pushed invitation opens CallActivity, and a second RtcEngine plays the other phone
 * in the channel. The tests then read back the server's coin balance, user status and the stored
 * call records. Before each test the Rx computation scheduler is swapped for a TestScheduler, so
 * tick moves the per-minute charge and no-answer timers forward in virtual seconds, together with
 * the main looper. Helpers from ChatJobsTest sign users in, open MainActivity with its WebSocket
 * service and read the Room tables.
 */
package com.dratevel;

import static com.dratevel.ChatJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.dratevel.service.FloatVideoWindowService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /** Drives the call's minute and no-answer timers (Rx computation scheduler). */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server starts once for the class; each test signs in its own device ids, so users, coins
     * and records of different tests do not mix.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void setUp() {
        // Every Rx computation timer created after this line runs on clock, so call screens must
        // be opened after setUp, and nothing fires until tick advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers; without it the virtual clock would stay installed for
        // whatever runs next.
        RxJavaPlugins.reset();
        // Destroys the WebSocket service that openMain built, if any, so the next test starts with
        // no connected socket.
        stopSocket();
    }

    /**
     * Moves one virtual second at a time and idles the main looper by the same second after each,
     * so work a timer posts to the main thread runs before the next second fires; tick(60) gives
     * sixty ordered seconds rather than one jump.
     */
    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The other phone's engine joining the channel; events gets what it sees. */
    static RtcEngine engine(String channel, String uid, List<String> events) {
        // The handler records only joins and leaves of other uids, as "joined <uid>" or "offline
        // <uid>"; callers pass a CopyOnWriteArrayList because the callbacks and the assertions may
        // run on different threads.
        RtcEngineConfig c = new RtcEngineConfig();
        c.mEventHandler = new IRtcEngineEventHandler() {
            public void onUserJoined(int other, int elapsed) { events.add("joined " + other); }
            public void onUserOffline(int other, int reason) { events.add("offline " + other); }
        };
        RtcEngine e = RtcEngine.create(c);
        // The uid string is parsed into the integer channel uid; idling the main looper delivers
        // pending join callbacks before the engine is returned, so callers can assert on events at
        // once.
        e.joinChannel("token", channel, Integer.parseInt(uid), new ChannelMediaOptions());
        shadowOf(Looper.getMainLooper()).idle();
        return e;
    }

    /** Opens the call screen once it is started. */
    private static ActivityController<CallActivity> callScreen(Supplier<Intent> next) throws Exception {
        // One-element array so the lambda can keep the first intent found: getNextStartedActivity
        // consumes each intent, so polling must stop calling next once one is stored.
        Intent[] started = new Intent[1];
        AppServer.waitFor(() -> started[0] != null || (started[0] = next.get()) != null);
        assertEquals(CallActivity.class.getName(), started[0].getComponent().getClassName());
        // setup runs create, start and resume with the started intent, so its extras, such as
        // isSend and uid, reach the screen.
        return Robolectric.buildActivity(CallActivity.class, started[0]).setup();
    }

    /** Starts a call from the chat, once joined: its charge and no-answer timers are on the clock. */
    private ActivityController<CallActivity> call(ChatActivity chat, int button) throws Exception {
        chat.findViewById(button).performClick();
        ActivityController<CallActivity> call = callScreen(() -> shadowOf(chat).getNextStartedActivity());
        // Waits until the TestScheduler holds exactly two pending tasks, the per-minute charge and
        // the no-answer timeout, read through its private queue field; ticking before both are
        // queued could skip the first virtual second of one of them.
        AppServer.waitFor(() -> ReflectionHelpers.<Queue<?>>getField(clock, "queue").size() == 2);
        return call;
    }

    /** An invitation from the other user, which the WebSocket service turns into the callee's screen. */
    private ActivityController<CallActivity> incoming(String[] from, String[] to) throws Exception {
        // Bob's API send with type 5 and status 0 is an invitation; the server pushes it over my
        // WebSocket and the service starts the call screen from the application, hence
        // shadowOf(app) rather than an activity.
        postAs(from, "api/chat/send", "{\"toUid\":\"" + to[1] + "\",\"content\":\"call\",\"type\":\"5\",\"status\":\"0\"}");
        ActivityController<CallActivity> call = callScreen(() -> shadowOf(app).getNextStartedActivity());
        // isSend defaults to true in this lookup, so the assertion fails unless the intent sets it
        // false explicitly; the uid extra must be the caller's.
        assertFalse(call.getIntent().getBooleanExtra("isSend", true));
        assertEquals(Integer.parseInt(from[1]), call.getIntent().getIntExtra("uid", 0));
        return call;
    }

    /** The call record stored for this conversation (content type 5 voice, 6 video). */
    private static JsonObject record(String[] me, String[] other, int type) throws Exception {
        // Polls until a stored message of the given content type exists, then parses the first
        // such message's content as JSON, from which status and duration are read.
        AppServer.waitFor(() -> stored(me, other).stream().anyMatch(m -> m.getContentType() == type));
        return JsonParser.parseString(stored(me, other).stream().filter(m -> m.getContentType() == type).findFirst().get().getContent()).getAsJsonObject();
    }

    /**
     * Asks the server, as asker, for user's info; status 2 is what these tests take as being in a
     * call. Errors become AssertionError so the method can be polled inside waitFor.
     */
    private static boolean inCall(String[] asker, String[] user) {
        try {
            return postAs(asker, "api/user/info", "{\"uid\":\"" + user[1] + "\"}").getAsJsonObject("data").get("status").getAsInt() == 2;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shown(CallActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Waits until the latest dialog differs from before and is an AlertDialog; null takes the
     * first dialog, while passing the earlier prompt skips a dialog that is still the latest.
     */
    private static AlertDialog dialogAfter(AlertDialog before) throws Exception {
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void outgoingCallRingsConnectsChargesEachMinuteAndRecords() throws Exception {
        String[] me = signIn("call-out-me"), bob = otherUser("call-out-bob");
        List<JsonObject> bobGot = listen(bob);
        openMain();
        // Voice call from the chat: the screen opens and both timers are queued before anything is
        // ticked.
        ActivityController<CallActivity> call = call(openChat(bob[1]), R.id.go_voice_call);
        CallActivity screen = call.get();
        SimpleExoPlayer ring = ReflectionHelpers.getField(screen, "simpleExoPlayer");
        // While ringing, the player loops the raw call_ring resource, one item repeated.
        assertEquals("android.resource://com.dratevel/" + R.raw.call_ring, ring.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(ring.getPlayWhenReady() && ring.getRepeatMode() == Player.REPEAT_MODE_ONE);
        AppServer.waitFor(() -> bobGot.size() == 1);
        assertEquals("5", bobGot.get(0).get("contentType").getAsString());
        // Bob's frame is the invitation: contentType 5 for voice and status 0 inside its content.
        assertEquals("0", field(bobGot.get(0), "status"));

        // The first virtual second charges the first minute at once: 100 coins drop to 70, so a
        // voice minute costs 30.
        tick(1);
        AppServer.waitFor(() -> coins(me) == 70);
        List<String> bobSaw = new CopyOnWriteArrayList<>();
        // Bob joins the channel voice-<bob uid>; the joined event for my uid shows the caller is
        // already in it.
        RtcEngine callee = engine("voice-" + bob[1], bob[1], bobSaw);
        assertEquals("[joined " + me[1] + "]", bobSaw.toString());
        // The connected status text appears, the ring player is released and its field set to
        // null, and only the finish controls remain.
        assertEquals("连接建立成功", text(screen.getWindow().getDecorView(), R.id.call_status));
        assertNull(ReflectionHelpers.getField(screen, "simpleExoPlayer"));
        assertTrue(shown(screen, R.id.call_finish_box) && !shown(screen, R.id.call_cancel_box));
        // Sixty more seconds reach the second minute: 70 - 30 = 40.
        tick(60);
        AppServer.waitFor(() -> coins(me) == 40);

        screen.findViewById(R.id.call_finish).performClick();
        assertTrue(screen.isFinishing());
        // Tearing the activity down leaves the channel; idling the looper delivers Bob's offline
        // event for my uid.
        call.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bobSaw.contains("offline " + me[1]));
        JsonObject rec = record(me, bob, 5);
        // Status 2 marks a call that was answered and ended; duration is stored as digits, a colon
        // and two digits.
        assertEquals(2, rec.get("status").getAsInt());
        assertTrue(rec.get("duration").getAsString().matches("\\d+:\\d\\d"));
        AppServer.waitFor(() -> conversation(me, bob).size() == 1);
        // The conversation row shows the voice invitation label rather than the record's JSON.
        assertEquals(app.getString(R.string.txt_voice_invitation), conversation(me, bob).get(0).getLastContent());
        callee.leaveChannel();
    }

    @Test
    public void refusedMinuteChargeEndsCallAndTooLittleBalanceStopsTheNext() throws Exception {
        String[] me = signIn("call-broke-me"), bob = otherUser("call-broke-bob");
        openMain();
        ChatActivity chat = openChat(bob[1]);
        // A video call: after the first second 100 - 60 = 40, so a video minute costs 60.
        ActivityController<CallActivity> call = call(chat, R.id.go_video_call);
        tick(1);
        AppServer.waitFor(() -> coins(me) == 40);
        // Bob joins a channel named voice-<bob uid> even though this is a video call.
        RtcEngine callee = engine("voice-" + bob[1], bob[1], new CopyOnWriteArrayList<>());
        // At the second minute 40 coins are below the 60 needed, so instead of a charge the
        // insufficient-balance prompt appears.
        tick(60);
        AlertDialog prompt = dialogAfter(null);
        assertEquals(app.getString(R.string.insufficient_balance), shadowOf(prompt).getMessage().toString());
        confirm(prompt);
        // Confirming opens RechargeActivity and finishes the call; the record is a type 6 video
        // record with status 2, and the balance stays at 40.
        assertEquals(RechargeActivity.class.getName(), nextActivity(call.get()));
        assertTrue(call.get().isFinishing());
        assertEquals(2, record(me, bob, 6).get("status").getAsInt());
        assertEquals(40, coins(me));

        // With 40 coins a new video call is refused with the same prompt before any call screen
        // starts; passing prompt makes dialogAfter wait for the new dialog.
        chat.findViewById(R.id.go_video_call).performClick();
        AlertDialog refused = dialogAfter(prompt);
        assertEquals(app.getString(R.string.insufficient_balance), shadowOf(refused).getMessage().toString());
        confirm(refused);
        assertEquals(RechargeActivity.class.getName(), nextActivity(chat));
        callee.leaveChannel();
    }

    @Test
    public void unansweredCallTimesOutAndIsRecorded() throws Exception {
        String[] me = signIn("call-noanswer-me"), bob = otherUser("call-noanswer-bob");
        openMain();
        ActivityController<CallActivity> call = call(openChat(bob[1]), R.id.go_voice_call);
        // After 29 seconds the screen is still open and two more end it, so the no-answer timeout
        // falls between 30 and 31 virtual seconds.
        tick(29);
        assertFalse(call.get().isFinishing());
        tick(2);
        assertTrue(call.get().isFinishing());
        JsonObject rec = record(me, bob, 5);
        // An unanswered call is stored with status 1 and duration 00:00.
        assertEquals("1 00:00", rec.get("status").getAsString() + " " + rec.get("duration").getAsString());
    }

    @Test
    public void incomingCallIsAnsweredAndCalleeIsNotCharged() throws Exception {
        String[] me = signIn("call-in-me"), bob = otherUser("call-in-bob");
        openMain();
        List<String> bobSaw = new CopyOnWriteArrayList<>();
        // Bob's engine plays the caller: it joins the channel named after my uid, voice-<my uid>,
        // with Bob's uid, before the invitation is sent.
        RtcEngine caller = engine("voice-" + me[1], bob[1], bobSaw);
        CallActivity screen = incoming(bob, me).get();
        // An incoming call shows accept and cancel and rings until answered.
        assertTrue(shown(screen, R.id.call_accept_box) && shown(screen, R.id.call_cancel_box));
        assertTrue(((SimpleExoPlayer) ReflectionHelpers.getField(screen, "simpleExoPlayer")).getPlayWhenReady());

        // Accepting joins me to the channel, which Bob's engine sees as my uid joining.
        screen.findViewById(R.id.call_accept).performClick();
        AppServer.waitFor(() -> bobSaw.contains("joined " + me[1]));
        assertEquals("连接建立成功", text(screen.getWindow().getDecorView(), R.id.call_status));
        assertTrue(shown(screen, R.id.call_finish_box) && !shown(screen, R.id.call_accept_box));
        // 62 seconds pass a whole minute, yet my balance stays at 100, so only the caller is
        // charged; Bob's view of me must show call status 2.
        tick(62);
        AppServer.waitFor(() -> inCall(bob, me));
        assertEquals(100, coins(me));
        // Bob leaving ends my call once his offline event is delivered through the main looper;
        // the record is then stored with status 2.
        caller.leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(2, record(me, bob, 5).get("status").getAsInt());
    }

    @Test
    public void incomingCallRefusedSendsStatus4AndCallerCancelClosesScreen() throws Exception {
        String[] me = signIn("call-refuse-me"), bob = otherUser("call-refuse-bob");
        List<JsonObject> bobGot = listen(bob);
        openMain();
        ActivityController<CallActivity> first = incoming(bob, me);
        // Cancelling an incoming call refuses it: Bob gets a type 5 frame with status 4, and the
        // same status is stored in my record.
        first.get().findViewById(R.id.call_cancel).performClick();
        assertTrue(first.get().isFinishing());
        AppServer.waitFor(() -> bobGot.size() == 1);
        assertEquals("5", bobGot.get(0).get("contentType").getAsString());
        assertEquals("4", field(bobGot.get(0), "status"));
        assertEquals(4, record(me, bob, 5).get("status").getAsInt());
        // The first screen is destroyed before the second invitation, so two call screens never
        // overlap.
        first.pause().stop().destroy();

        ActivityController<CallActivity> second = incoming(bob, me);
        assertFalse(second.get().isFinishing());
        // Status 3 from the caller, sent while my screen is still ringing, closes it.
        postAs(bob, "api/chat/send", "{\"toUid\":\"" + me[1] + "\",\"content\":\"call\",\"type\":\"5\",\"status\":\"3\"}");
        AppServer.waitFor(() -> second.get().isFinishing());
    }

    @Test
    public void minimisedCallFloatsAndTapReturnsToIt() throws Exception {
        // No openMain here: only the call screen started from the chat is needed.
        signIn("call-float-me");
        CallActivity screen = call(openChat(otherUser("call-float-bob")[1]), R.id.go_voice_call).get();
        // Without overlay permission, the scale button opens the system overlay setting for this
        // package and keeps the task in front.
        ShadowSettings.setCanDrawOverlays(false);
        screen.findViewById(R.id.call_activity_scale).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:com.dratevel", ask.getDataString());
        assertFalse(shadowOf(screen).isTaskMovedToBack());

        // The system's part of the bind: the service is created, and its onBind runs once the app binds.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatVideoWindowService> floating = Robolectric.buildService(FloatVideoWindowService.class).create();
        // Registering the binder means the app's bindService receives this service's MyBinder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoWindowService.class), floating.get().new MyBinder());
        screen.findViewById(R.id.call_activity_scale).performClick();
        // With permission, the scale button moves the task to the back; the floating window
        // appears only after bind runs onBind and the looper is idled.
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        floating.bind();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The bubble is found among the views added to the window manager, by its float_view
        // child.
        View bubble = windows.getViews().stream().filter(v -> v.findViewById(R.id.float_view) != null).findFirst().orElse(null);
        assertNotNull(bubble);
        // Down and up at the same point 10 ms apart make a tap, which starts CallActivity again
        // and removes the bubble from the window manager.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(CallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(windows.getViews().contains(bubble));
    }
}
