/*
 * Exercises chat end to end in Robolectric against the local AppServer: the conversation list,
 * each pushed message kind, and sending text, voice, images and gifts with their coin charges and
 * recharge prompts. Users are {token, uid} pairs. One is signed in to the app; the others exist
 * only on the server and are driven through its HTTP API or watched through a plain WebSocket
 * client. The static helpers are shared with CallJobsTest, and openMain keeps the WebSocketService
 * controller in the static socket field, which stopSocket destroys after each test. Results are
 * checked in three places: frames pushed to the other user, the app's Room tables, and the views
 * on screen.
 */
package com.dratevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.Database.AppDatabase;
import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatUserList;
import com.dratevel.service.WebSocketService;
import com.dratevel.utils.AudioBtnUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xutil.data.SPUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Set by openMain and cleared by stopSocket; static because CallJobsTest uses the same
     * helpers, so each test must clear it afterwards.
     */
    static ServiceController<WebSocketService> socket;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @After
    public void closeSocket() {
        stopSocket();
    }

    static void stopSocket() {
        // Destroying the service closes its socket; the field is nulled in every case, so
        // stopSocket can run twice.
        if (socket != null) socket.destroy();
        socket = null;
    }

    /** Users are {token, uid}: this one signed in to the app, */
    static String[] signIn(String device) throws Exception {
        String uid = AppServer.signIn(device, 1);
        // The token is read back from the app's MyCache preferences, defaulting to an empty string
        // if none was saved.
        return new String[]{SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "token", ""), uid};
    }

    /** and this one only on the server. */
    static String[] otherUser(String device) throws Exception {
        // Logs a second device in straight through the server API, with no token or uid headers;
        // the app never sees this user's token.
        JsonObject d = AppServer.post("api/device-login", null, null, "{\"deviceUnionId\":\"" + device + "\"}").getAsJsonObject("data");
        return new String[]{d.get("token").getAsString(), d.get("uid").getAsString()};
    }

    static JsonObject postAs(String[] user, String path, String json) throws Exception {
        return AppServer.post(path, user[0], user[1], json);
    }

    static long coins(String[] user) {
        try {
            // Balance read from the server; any exception becomes AssertionError so coins can be
            // polled inside waitFor lambdas.
            return postAs(user, "api/user/my", "{}").getAsJsonObject("data").get("totalCoins").getAsLong();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The frames the server pushes to the user, through a plain WebSocket client. */
    static List<JsonObject> listen(String[] user) throws Exception {
        // onMessage runs on the client's own thread while tests read the list, hence the
        // copy-on-write list; each text frame is parsed as one JSON object.
        List<JsonObject> got = new CopyOnWriteArrayList<>();
        WebSocketClient c = new WebSocketClient(new URI("ws://127.0.0.1:" + AppServer.server.wsPort() + "/?uid=" + user[1] + "&token=" + user[0])) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { got.add(JsonParser.parseString(m).getAsJsonObject()); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        // Fails unless the socket opens within 5 seconds; the client stays open afterwards.
        assertTrue(c.connectBlocking(5, TimeUnit.SECONDS));
        return got;
    }

    /** Opens MainActivity; plays the system's part of its startWebSocketService; lets the first heartbeat pass. */
    static ActivityController<MainActivity> openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        socket = Robolectric.buildService(WebSocketService.class).create();
        // The binder is registered before MainActivity is built, so its bindService call receives
        // this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class), socket.get().onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's start request is only recorded by Robolectric, so its intent is handed to
        // startCommand here.
        socket.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        AppServer.waitFor(() -> socket.get().client != null && socket.get().client.isOpen());
        // Ten seconds of looper time run the first heartbeat without real waiting.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return main;
    }

    /** Opens the chat as the profile and the conversation list do (the other's uid), once it has loaded. */
    static ActivityController<ChatActivity> chatScreen(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", Integer.parseInt(uid));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        AppServer.waitFor(() -> chat.get().findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        return chat;
    }

    static ChatActivity openChat(String uid) throws Exception {
        return chatScreen(uid).get();
    }

    static List<ChatMsg> stored(String[] me, String[] other) {
        // Room is queried on the io scheduler and blocked on; rows are kept only where my uid and
        // the partner's uid match, so other pairs in the shared database are ignored.
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).chatMsgDao().getAllMsg().subscribeOn(Schedulers.io()).blockingGet()
                .stream().filter(m -> m.getMyUserUid() == Integer.parseInt(me[1]) && m.getOtherUserUid() == Integer.parseInt(other[1])).collect(Collectors.toList());
    }

    static List<ChatUserList> conversation(String[] me, String[] other) {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).chatUserListDao()
                .loadAllByIds(Integer.parseInt(me[1]), Integer.parseInt(other[1])).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** A field of the content of a pushed frame. */
    static String field(JsonObject frame, String key) {
        // Pushed frames keep contentType and uid at the top level and the message's fields under
        // content; values are read as strings, numbers included.
        return frame.getAsJsonObject("content").get(key).getAsString();
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message row at the position (0 = newest) as shown now, or null. */
    static View at(ChatActivity chat, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so a row not
        // yet drawn yields null rather than an exception.
        RecyclerView.ViewHolder h = ((RecyclerView) chat.findViewById(R.id.ry_list)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The one message row, once the list shows it. */
    static View only(ChatActivity chat) throws Exception {
        AppServer.waitFor(() -> ((RecyclerView) chat.findViewById(R.id.ry_list)).getAdapter().getItemCount() == 1 && at(chat, 0) != null);
        return at(chat, 0);
    }

    /** Whether the newest row shows the view (sending spinner, fail icon). */
    static boolean shows(ChatActivity chat, int id) {
        return at(chat, 0) != null && at(chat, 0).findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean sent(ChatActivity chat) {
        // A row counts as sent once neither the spinner nor the fail icon shows.
        return at(chat, 0) != null && !shows(chat, R.id.chat_item_progress) && !shows(chat, R.id.chat_item_fail);
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.toolbox_et_message)).setText(text);
        chat.findViewById(R.id.toolbox_btn_send).performClick();
    }

    /** Taps the dialog's positive button (its click goes through the main looper). */
    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextActivity(Activity from) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) if (i.getComponent() != null) return i.getComponent().getClassName();
        return null;
    }

    @Test
    public void conversationListShowsNewestFirstAndOpensChat() throws Exception {
        String[] me = signIn("chat-list-me"), bob = otherUser("chat-list-bob"), carol = otherUser("chat-list-carol");
        ActivityController<MainActivity> main = openMain();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_msg);
        shadowOf(Looper.getMainLooper()).idle();
        View badge = main.get().findViewById(R.id.msg), empty = main.get().findViewById(R.id.no_data);
        AppServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, badge.getVisibility());
        RecyclerView rows = main.get().findViewById(R.id.rv_list);
        postAs(bob, "api/chat/send", "{\"toUid\":\"" + me[1] + "\",\"content\":\"Hi from Bob\",\"type\":\"1\"}");
        AppServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Waits over a second so Carol's message is at least a whole second newer than Bob's;
        // newest first, Carol must then be at 0 and Bob at 1.
        Thread.sleep(1100);
        postAs(carol, "api/chat/send", "{\"toUid\":\"" + me[1] + "\",\"content\":\"Hi from Carol\",\"type\":\"1\"}");
        AppServer.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null
                && text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.nick_name).equals("User" + carol[1]));
        View bobRow = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("User" + bob[1], text(bobRow, R.id.nick_name));
        assertEquals("Hi from Bob", text(bobRow, R.id.txt));
        // The time text must contain a clock reading such as 9:05.
        assertTrue(text(bobRow, R.id.time).matches(".*\\d:\\d\\d.*"));
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.unReadCount).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The new-message sound plays through AudioBtnUtils' static SoundPool; once the resource
        // is marked loaded, the shadow pool reports whether it was played.
        SoundPool pool = ReflectionHelpers.getStaticField(AudioBtnUtils.class, "soundpool");
        shadowOf(pool).notifyResourceLoaded(R.raw.new_msg, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.new_msg));

        // Tapping Bob's row starts ChatActivity with his uid, which chatScreen then builds as a
        // real activity.
        bobRow.performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ChatActivity> chat = chatScreen(String.valueOf(open.getIntExtra("uid", 0)));
        assertEquals("Hi from Bob", text(only(chat.get()), R.id.chat_item_content_text));
        // Pausing the chat marks Bob's messages read, so his unread count hides while the badge
        // stays for Carol; opening and pausing her chat clears the badge and marks her stored
        // message read.
        chat.pause();
        AppServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.unReadCount).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        chatScreen(carol[1]).pause();
        AppServer.waitFor(() -> badge.getVisibility() == View.GONE);
        assertTrue(stored(me, carol).get(0).isRead());
    }

    @Test
    public void everyPushedKindIsStoredWithItsConversationRow() throws Exception {
        String[] me = signIn("chat-kinds-me"), bob = otherUser("chat-kinds-bob");
        openMain();
        // Each entry holds the body tail after "type": (the kind number, its fields and the
        // opening quote of content) and the label the conversation row should show; k = 0 gives
        // {"toUid":<uid>,"type":1,"content":"Plain words"}.
        String[][] kinds = {{"1,\"content\":\"Plain words", "Plain words"},
                {"2,\"duration\":4,\"content\":\"http://h/v.amr", app.getString(R.string.voice_message)},
                {"3,\"content\":\"http://h/p.jpg", app.getString(R.string.picture_message)},
                {"4,\"giftId\":2,\"number\":3,\"content\":\"", app.getString(R.string.gifts)},
                {"5,\"status\":4,\"content\":\"call", app.getString(R.string.txt_voice_invitation)},
                {"6,\"status\":1,\"content\":\"call", app.getString(R.string.txt_video_invitation)},
                {"7,\"duration\":9,\"content\":\"http://h/c.mp4", app.getString(R.string.video_message)}};
        for (int k = 0; k < 7; k++) {
            String body = "{\"toUid\":" + me[1] + ",\"type\":" + kinds[k][0] + "\"}", last = kinds[k][1];
            // Kind 4 is a gift and goes through the gift endpoint with an empty content; the
            // others go through chat send.
            assertEquals(200, postAs(bob, k == 3 ? "api/gift/send" : "api/chat/send", body).get("code").getAsInt());
            // n is an effectively final copy for the lambda: each push must add one stored message
            // while the pair keeps a single conversation row showing that kind's label.
            int n = k + 1;
            AppServer.waitFor(() -> stored(me, bob).size() == n && conversation(me, bob).size() == 1 && last.equals(conversation(me, bob).get(0).getLastContent()));
        }
        List<ChatMsg> msgs = stored(me, bob);
        // All seven content types are stored once each, and none is marked as sent by me or as
        // read.
        assertEquals("[1, 2, 3, 4, 5, 6, 7]", msgs.stream().map(ChatMsg::getContentType).sorted().collect(Collectors.toList()).toString());
        assertTrue(msgs.stream().noneMatch(m -> m.getSend() || m.isRead()));
        assertEquals(1, conversation(me, bob).get(0).getUnReadCount());
    }

    @Test
    public void textWithPickedEmojiIsStoredSentAndRelayed() throws Exception {
        String[] me = signIn("chat-text-me"), bob = otherUser("chat-text-bob");
        List<JsonObject> bobGot = listen(bob);
        ChatActivity chat = openChat(bob[1]);
        EditText input = chat.findViewById(R.id.toolbox_et_message);
        // The quotes and trailing space check that the text is relayed exactly as typed.
        input.setText("Hello \"Bob\" ");
        // Cursor at the end, so picked emoji are appended.
        input.setSelection(input.length());
        chat.findViewById(R.id.toolbox_btn_face).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.toolbox_layout_face).getVisibility());
        GridView emojis = (GridView) ((ViewPager) chat.findViewById(R.id.frag_pager_face)).getChildAt(0);
        // The first two grid items each insert an emoji at the cursor; the grid's last item
        // removes the last one again, leaving one.
        emojis.performItemClick(null, 0, 0);
        emojis.performItemClick(null, 1, 1);
        assertEquals("Hello \"Bob\" 😀😁", input.getText().toString());
        emojis.performItemClick(null, emojis.getAdapter().getCount() - 1, 0);
        String said = "Hello \"Bob\" 😀";
        assertEquals(said, input.getText().toString());
        // Sending clears the input; Bob receives contentType 1 from my uid with the text under
        // content.text.
        chat.findViewById(R.id.toolbox_btn_send).performClick();
        assertEquals("", input.getText().toString());
        AppServer.waitFor(() -> bobGot.size() == 1);
        assertEquals("1", bobGot.get(0).get("contentType").getAsString());
        assertEquals(me[1], bobGot.get(0).get("uid").getAsString());
        assertEquals(said, field(bobGot.get(0), "text"));
        // The stored message reaches MSG_STATE_SUCCESS and the row loses its spinner and fail
        // icon.
        AppServer.waitFor(() -> stored(me, bob).get(0).getState() == ChatMsg.MSG_STATE_SUCCESS && sent(chat));
        assertEquals(said, text(only(chat), R.id.chat_item_content_text));
        AppServer.waitFor(() -> conversation(me, bob).size() == 1);
        assertEquals(said, conversation(me, bob).get(0).getLastContent());
        // A text message costs 5 coins: 100 - 5 = 95.
        assertEquals(95, coins(me));
    }

    @Test
    public void blankIsNotSentNoCoinsFailsWithRechargeAndFailIconResends() throws Exception {
        String[] me = signIn("chat-refuse-me"), bob = otherUser("chat-refuse-bob");
        List<JsonObject> bobGot = listen(bob);
        // Giving Bob gift 4 before the chat opens empties my balance, as coins(me) later reads 0.
        postAs(me, "api/gift/send", "{\"toUid\":\"" + bob[1] + "\",\"giftId\":\"4\",\"number\":\"1\"}");
        AppServer.waitFor(() -> bobGot.size() == 1);
        ChatActivity chat = openChat(bob[1]);
        // Whitespace-only input is not sent: after idling, nothing is stored.
        send(chat, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored(me, bob).isEmpty());

        // With no coins the text is stored and shown, then fails: a dialog mentioning recharge
        // appears, and the row shows the fail icon with MSG_STATE_FAIL.
        send(chat, "Are you there?");
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("recharge"));
        only(chat);
        AppServer.waitFor(() -> shows(chat, R.id.chat_item_fail) && stored(me, bob).get(0).getState() == ChatMsg.MSG_STATE_FAIL);
        confirm(dialog);
        assertEquals(RechargeActivity.class.getName(), nextActivity(chat));
        assertEquals(0, coins(me));

        // Bob's gift credits me, then tapping the fail icon resends the same message, which Bob
        // gets as his second frame.
        postAs(bob, "api/gift/send", "{\"toUid\":\"" + me[1] + "\",\"giftId\":\"2\",\"number\":\"1\"}");
        at(chat, 0).findViewById(R.id.chat_item_fail).performClick();
        AppServer.waitFor(() -> bobGot.size() == 2);
        assertEquals("Are you there?", field(bobGot.get(1), "text"));
        AppServer.waitFor(() -> stored(me, bob).get(0).getState() == ChatMsg.MSG_STATE_SUCCESS && sent(chat));
        // The resend updates the one stored row rather than adding one; 15 coins remain after the
        // 5-coin text, so Bob's gift added 20.
        assertEquals(1, stored(me, bob).size());
        assertEquals(15, coins(me));
    }

    /** The device's recorder: a steady level while recording, and the recording in the output file on stop. */
    @Implements(MediaRecorder.class)
    public static class SpeakingMic extends ShadowMediaRecorder {
        /**
         * The bytes each stop writes; the test compares the uploaded file with them.
         */
        static final byte[] VOICE = "#!AMR\n recorded voice".getBytes();
        /**
         * Remembered so stop knows where to write the recording.
         */
        private String path;

        @Implementation
        protected void setOutputFile(String path) {
            super.setOutputFile(path);
            this.path = path;
        }

        @Implementation
        protected int getMaxAmplitude() {
            // A constant non-zero level, so the recorder always reports sound.
            return 3000;
        }

        @Implementation
        protected void stop() {
            // The shadow's own stop runs first, then the output file is filled.
            super.stop();
            try {
                Files.write(new File(path).toPath(), VOICE);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void touch(View v, int action) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // One event at the view's centre in screen coordinates, with down time 0 and the current
        // uptime as event time.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
    }

    @Test
    @Config(shadows = SpeakingMic.class)
    public void voiceMessageIsRecordedUploadedSentAndPlayed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] me = signIn("chat-voice-me"), bob = otherUser("chat-voice-bob");
        List<JsonObject> bobGot = listen(bob);
        ChatActivity chat = openChat(bob[1]);
        chat.findViewById(R.id.toolbox_btn_voice).performClick();
        View hold = chat.findViewById(R.id.start_voice_btn);
        touch(hold, MotionEvent.ACTION_DOWN);
        // Held 600 ms of real and looper time before recording counts; thirty 100 ms steps then
        // add three seconds, so the duration sent is at least 3.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        touch(hold, MotionEvent.ACTION_UP);
        AppServer.waitFor(() -> bobGot.size() == 1);
        // Bob's frame carries the uploaded voiceUrl and its duration; downloading the URL must
        // give back exactly the bytes SpeakingMic wrote.
        String url = field(bobGot.get(0), "voiceUrl");
        assertEquals("2", bobGot.get(0).get("contentType").getAsString());
        String seconds = field(bobGot.get(0), "duration");
        assertTrue(Integer.parseInt(seconds) >= 3);
        assertArrayEquals(SpeakingMic.VOICE, download(url));
        AppServer.waitFor(() -> sent(chat));
        View row = only(chat);
        // The row shows the duration followed by a double prime.
        assertEquals(seconds + "″", text(row, R.id.chat_item_content_text));
        // Tapping the bubble loads the voice URL into the chat's recorderPlayer and starts
        // playing.
        row.findViewById(R.id.chat_item_layout_content).performClick();
        SimpleExoPlayer player = ReflectionHelpers.getField(chat, "recorderPlayer");
        assertEquals(url, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
    }

    /** A recorder whose first start fails (the microphone is busy) and that has taken in nothing when stopped. */
    @Implements(MediaRecorder.class)
    public static class BusyMic extends ShadowMediaRecorder {
        /**
         * The recorder whose start threw; static, so it persists between tests and must be reset
         * to null first.
         */
        static BusyMic failed;

        @Implementation
        protected void start() {
            // Only the first start throws; later starts succeed.
            if (failed == null) {
                failed = this;
                throw new IllegalStateException("microphone busy");
            }
            super.start();
        }

        @Implementation
        protected void stop() {
            // Every stop throws.
            throw new RuntimeException("stop failed: no audio yet");
        }
    }

    static void hold(View button) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN);
        // Holds 600 ms in real and looper time, long enough for recording to start.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    @Config(shadows = BusyMic.class)
    public void voiceButtonOutlivesBusyMicrophoneAndQuickRelease() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("chat-mic-me");
        ChatActivity chat = openChat(otherUser("chat-mic-bob")[1]);
        chat.findViewById(R.id.toolbox_btn_voice).performClick();
        View button = chat.findViewById(R.id.start_voice_btn);
        // Reset because the static field survives earlier tests.
        BusyMic.failed = null;
        hold(button);
        // After the failed start, the recorder must have been released, which the shadow reports
        // as STATE_RELEASED.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, BusyMic.failed.getState());
        touch(button, MotionEvent.ACTION_UP);
        // Let go as soon as the recording starts.
        hold(button);
        // This time start succeeds and the release calls stop, which throws; the test passes as
        // long as the button's handling survives it.
        touch(button, MotionEvent.ACTION_UP);
    }

    @Test
    public void imageFromAlbumIsCroppedUploadedAndSentButVideoIsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] me = signIn("chat-image-me"), bob = otherUser("chat-image-bob");
        List<JsonObject> bobGot = listen(bob);
        ChatActivity chat = openChat(bob[1]);
        // Both files go into public Pictures and come back through the app's FileProvider, as a
        // gallery pick would.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File clip = new File(pictures, "clip.mp4"), photo = new File(pictures, "photo.jpg");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});

        chat.findViewById(R.id.toolbox_btn_more).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        chat.findViewById(R.id.chat_menu_images).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A video from the album is refused with the error_image toast and no crop is started.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.dratevel.fileProvider", clip)));
        assertEquals(app.getString(R.string.error_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivityForResult());

        chat.findViewById(R.id.chat_menu_images).performClick();
        pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.dratevel.fileProvider", photo)));
        // A picture starts the system crop action; the test plays the cropper by writing bytes to
        // its EXTRA_OUTPUT uri and returning OK.
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 9, 9};
        try (OutputStream out = app.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(cropped);
        }
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppServer.waitFor(() -> bobGot.size() == 1);
        assertEquals("3", bobGot.get(0).get("contentType").getAsString());
        // The uploaded picture must be exactly the crop output, not the picked photo.
        assertArrayEquals(cropped, download(field(bobGot.get(0), "picUrl")));
        AppServer.waitFor(() -> sent(chat));
        assertEquals(View.VISIBLE, only(chat).findViewById(R.id.chat_item_content_image).getVisibility());
        assertEquals(app.getString(R.string.picture_message), conversation(me, bob).get(0).getLastContent());
    }

    @Test
    public void giftIsPickedPaidAndRelayedAndTooDearOffersRecharge() throws Exception {
        String[] me = signIn("chat-gift-me"), bob = otherUser("chat-gift-bob");
        List<JsonObject> bobGot = listen(bob);
        ChatActivity chat = openChat(bob[1]);
        chat.findViewById(R.id.gift_list).performClick();
        // The gift list opens a popup whose pager loads gifts from the server: two pages of 8 and
        // 2, one dot per page, and my balance of 100.
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        ViewPager pages = content.findViewById(R.id.tab_page);
        AppServer.waitFor(() -> pages.getVisibility() == View.VISIBLE && pages.getAdapter() != null);
        assertEquals(2, ((ViewGroup) content.findViewById(R.id.ll_dots)).getChildCount());
        assertEquals("100", text(content, R.id.balance));
        AppServer.waitFor(() -> pages.getChildCount() == 2);
        RecyclerView first = (RecyclerView) pages.getChildAt(0), second = (RecyclerView) pages.getChildAt(1);
        assertEquals(8, first.getAdapter().getItemCount());
        assertEquals(2, second.getAdapter().getItemCount());

        // Give with no gift selected only shows selected_gift_null.
        content.findViewById(R.id.btn_give).performClick();
        assertEquals(app.getString(R.string.selected_gift_null), ShadowToast.getTextOfLatestToast());
        AppServer.waitFor(() -> first.findViewHolderForAdapterPosition(1) != null);
        // Gift at position 1 with the second quantity option sends giftId 2 times 5; the balance
        // drops from 100 to 0, so this gift costs 20 each.
        first.findViewHolderForAdapterPosition(1).itemView.performClick();
        content.findViewById(R.id.quantity).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        content.findViewById(R.id.btn_give).performClick();
        AppServer.waitFor(() -> bobGot.size() == 1);
        assertEquals("4", bobGot.get(0).get("contentType").getAsString());
        assertEquals("2 5", field(bobGot.get(0), "giftId") + " " + field(bobGot.get(0), "giftNum"));
        assertEquals(0, coins(me));
        // The popup's balance text follows the charge.
        AppServer.waitFor(() -> "0".equals(text(content, R.id.balance)));
        assertEquals("x 5", text(only(chat), R.id.number));

        // Gift 0 is then too dear for 0 coins: a toast and no frame to Bob, and the recharge
        // button opens RechargeActivity.
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        content.findViewById(R.id.btn_give).performClick();
        assertEquals(app.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());
        content.findViewById(R.id.btn_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextActivity(chat));
        assertEquals(1, bobGot.size());
    }

    @Test
    public void conversationListLeftForAnotherTabNoLongerFollowsTheChats() throws Exception {
        String[] me = signIn("chat-tabs-me"), bob = otherUser("chat-tabs-bob");
        ActivityController<MainActivity> main = openMain();
        BottomNavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_msg);
        shadowOf(Looper.getMainLooper()).idle();
        // The first list's empty view, kept to compare after the tab switch.
        View left = main.get().findViewById(R.id.no_data);
        AppServer.waitFor(() -> left.getVisibility() == View.VISIBLE);
        nav.setSelectedItemId(R.id.navigation_friends);
        // Leaving for friends and coming back builds a new list with a new empty view; waiting for
        // empty != left proves it was rebuilt.
        nav.setSelectedItemId(R.id.navigation_msg);
        shadowOf(Looper.getMainLooper()).idle();
        View empty = main.get().findViewById(R.id.no_data);
        AppServer.waitFor(() -> empty != left && empty.getVisibility() == View.VISIBLE);
        postAs(bob, "api/chat/send", "{\"toUid\":\"" + me[1] + "\",\"content\":\"Hi\",\"type\":\"1\"}");
        // A new chat updates only the current list; the left one still shows its empty view.
        AppServer.waitFor(() -> empty.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, left.getVisibility());
    }

    @Test
    public void voiceButtonTakenByItsParentStartsNoRecording() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("chat-voice-cancel-me");
        ChatActivity chat = openChat(otherUser("chat-voice-cancel-bob")[1]);
        chat.findViewById(R.id.toolbox_btn_voice).performClick();
        View hold = chat.findViewById(R.id.start_voice_btn);
        touch(hold, MotionEvent.ACTION_DOWN);
        // Down then CANCEL, as when a parent takes the gesture; a second later no popup window
        // exists, so no recording began.
        touch(hold, MotionEvent.ACTION_CANCEL);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void giftReplyAfterSwipeAndNewQuantityStoresTheGiftSent() throws Exception {
        String[] me = signIn("chat-gift-swipe-me"), bob = otherUser("chat-gift-swipe-bob");
        ChatActivity chat = openChat(bob[1]);
        chat.findViewById(R.id.gift_list).performClick();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        ViewPager pages = content.findViewById(R.id.tab_page);
        AppServer.waitFor(() -> pages.getChildCount() == 2 && ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Gives gift 1 at the default quantity; while that request is out, another quantity is
        // picked and the pager moves to the next page.
        content.findViewById(R.id.btn_give).performClick();
        // Before the reply: another quantity, then the next page.
        content.findViewById(R.id.quantity).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        pages.setCurrentItem(1);
        AppServer.waitFor(() -> stored(me, bob).size() == 1);
        // The stored row and balance follow what was sent: quantity 1 and 100 - 20 = 80.
        assertEquals("x 1", text(only(chat), R.id.number));
        assertEquals(80, coins(me));
    }
}
