/*
 * Robolectric tests sign device users in on the shared AppServer and drive the main tabs,
 * profiles, the Me tab, the content pages and the report and feedback forms. Each test seeds users
 * through user(), which leaves the last one signed in as the app's user. Tests call the server's
 * api directly through post and list, both to set up data and to learn what a screen should show.
 * Started screens are read back through opened(), which empties the application's record of
 * started activities, so each check sees only what the latest step opened. Asynchronous loads are
 * awaited with AppServer.waitFor on a visible change. pull runs a refresh or load-more gesture
 * until the layout is idle again.
 */
package com.dratevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.service.WebSocketService;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xutil.app.BroadcastUtils;
import com.xuexiang.xutil.data.SPUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Browsing people, profiles, follows and blocks, as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // One server for the whole class. Users, uploads, gifts and reports from earlier tests
        // stay on it, which is why each test uses its own device ids.
        AppServer.start();
    }

    /** Signs a device user in (the last one signed in is the app's user); returns {uid, token}. */
    static String[] user(String device, int gender) throws Exception {
        String uid = AppServer.signIn(device, gender);
        // The token is read back from the cache where signIn left it, so it belongs to this user.
        // Index 0 holds the uid and index 1 the token, the order post and upload rely on.
        return new String[]{uid, SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "token", "")};
    }

    static JsonObject post(String path, String[] as, String json) throws Exception {
        // AppServer.post takes the token before the uid, hence the swapped indexes.
        return AppServer.post(path, as[1], as[0], json);
    }

    /** The server's list at path (page 1 of up to 1000) for that user. */
    static JsonArray list(String path, String[] as) throws Exception {
        // A page size of 1000 is taken to cover the whole list, so the result is the full set a
        // screen pages through.
        return post(path, as, "{\"page\":\"1\",\"number\":\"1000\"}").getAsJsonArray("data");
    }

    static void upload(String[] as, String name) throws Exception {
        // Multipart upload of three bytes as field file, with the token as the Authorization
        // header and cid 2. The response is only closed, not checked.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + AppServer.server.httpPort() + "/api/attachment/upload")
                .header("Authorization", as[1]).post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}))
                        .addFormDataPart("cid", "2").build()).build()).execute().close();
    }

    /** MainActivity as StartActivity opens it, with WebSocketService bound as Android binds it. */
    static ActivityController<MainActivity> mainController() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a set-up WebSocketService binder, so MainActivity's bindService connects to it
        // instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity main() {
        return mainController().get();
    }

    static View tab(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.tab_page);
        // Asks the pager's adapter for page i's fragment and returns that fragment's root view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    static UserActivity profile(String uid) throws Exception {
        // UserActivity is given the uid as an int extra. The scroll view turning visible marks the
        // profile as loaded.
        UserActivity p = Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", Integer.parseInt(uid))).setup().get();
        AppServer.waitFor(() -> p.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        return p;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last activity started (intents without a component, e.g. permission requests, skipped). */
    static Intent opened() {
        Intent last = null, i;
        // Drains every started activity recorded on the application and keeps the last one with a
        // component. A later call sees only activities started after this one, and it returns null
        // when none was started.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) last = i;
        }
        return last;
    }

    static void assertOpened(Class<?> screen, int uid) {
        Intent i = opened();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // A uid of 0 skips the extra check, for screens that take no uid.
        if (uid != 0) assertEquals(uid, i.getIntExtra("uid", 0));
    }

    /** Runs a pull gesture to its end: the layout back at rest after the server's reply. */
    static void pull(SmartRefreshLayout layout, boolean refresh) throws Exception {
        // autoRefresh and autoLoadMore return false when the gesture cannot start, which fails the
        // test at once.
        assertTrue(refresh ? layout.autoRefresh() : layout.autoLoadMore());
        // At least 3 rounds, so a reply still in flight has time to move the state away from None.
        // At most 40 rounds, about 2 s of real sleeping. Rounds stop once the state is back at
        // None.
        for (int k = 0; k < 40 && (k < 3 || layout.getState() != RefreshState.None); k++) {
            // Real time for the HTTP reply on its own thread, then 300 ms of main-looper time for
            // the layout's animations.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(RefreshState.None, layout.getState());
    }

    /** Taps the button labelled so in a dialog. */
    static void press(Dialog dialog, String label) {
        View b = find(dialog.getWindow().getDecorView(), label);
        b.performClick();
        // Lets the dialog's click handlers and any work they post run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search like LoginJobsTest.withText: an exact text match on a TextView, else the
     * first match among children in order, else null.
     */
    static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** The Me tab of MainActivity, once api/user/my has filled it. */
    static View meTab(MainActivity m) throws Exception {
        m.findViewById(R.id.navigation_user).performClick();
        // Idles so the tab switch commits before waiting on the filled content box.
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.waitFor(() -> m.findViewById(R.id.content_box) != null && m.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        return m.findViewById(R.id.content_box);
    }

    static int drawn(View image) {
        // The resource id the ImageView's drawable was created from, which tells the VIP and
        // non-VIP badges apart.
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static void clickRow(RecyclerView rv, int position) {
        // The row must already be laid out; findViewHolderForAdapterPosition returns null for a
        // position that is not on screen.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void browseTabsPageRefreshAndOpenProfiles() throws Exception {
        // Thirteen women are added so the man's lists hold more than one page of 12.
        for (int k = 0; k < 13; k++) user("people-crowd-" + k, 2);
        String[] me = user("people-browse", 1);
        MainActivity m = main();

        // Hot: the day's ranking of women for a man, in a packed 3-column grid whose first cell is 2x2.
        RecyclerView hot = tab(m, 0).findViewById(R.id.rv_list);
        AppServer.waitFor(() -> hot.getAdapter() != null);
        // Cell 0 must be exactly twice cell 1 in each direction and sit directly to its left, so
        // small cells pack beside the big one.
        View big = hot.getChildAt(0), small = hot.getChildAt(1);
        assertEquals(2 * small.getWidth(), big.getWidth());
        assertEquals(2 * small.getHeight(), big.getHeight());
        assertEquals(big.getRight(), small.getLeft());
        StringBuilder names = new StringBuilder();
        for (int c = 0; c < hot.getChildCount(); c++) names.append(((TextView) hot.getChildAt(c).findViewById(R.id.nick_name)).getText()).append(',');
        // The man's ranking must name a known woman from the seed data and no known man.
        assertTrue(names.toString(), names.toString().contains("Alice,") && !names.toString().contains("Bruno,"));
        big.performClick();
        Intent open = opened();
        assertEquals(UserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((TextView) big.findViewById(R.id.nick_name)).getText(), post("api/user/info", me,
                "{\"uid\":\"" + open.getIntExtra("uid", 0) + "\"}").getAsJsonObject("data").get("nickname").getAsString());
        tab(m, 0).findViewById(R.id.banner).performClick();
        // The banner opens VipActivity without a uid.
        assertOpened(VipActivity.class, 0);
        // The ranking has no pages: loading more adds nothing.
        int ranked = hot.getAdapter().getItemCount();
        // One load-more on the ranking must leave the count unchanged.
        pull(tab(m, 0).findViewById(R.id.refresh_layout), false);
        assertEquals(ranked, hot.getAdapter().getItemCount());

        // Recommended, Active and New: 12 a page, load more to the end, an empty page ends loading, refresh is page 1.
        String[] paths = {null, "api/main/recommends", "api/main/actives", "api/main/new-users"};
        for (int t = 1; t < 4; t++) {
            View page = tab(m, t);
            RecyclerView rv = page.findViewById(R.id.rv_list);
            SmartRefreshLayout layout = page.findViewById(R.id.refresh_layout);
            AppServer.waitFor(() -> rv.getAdapter() != null);
            assertEquals(12, rv.getAdapter().getItemCount());
            JsonArray all = list(paths[t], me);
            // Loads more until the screen holds as many rows as the server's full list. With 30
            // entries, for example, the count goes 12, 24, 30. At most 40 pulls are made.
            for (int k = 0; k < 40 && rv.getAdapter().getItemCount() < all.size(); k++) pull(layout, false);
            // One more pull fetches an empty page, which must end loading without changing the
            // count.
            pull(layout, false);
            assertEquals(all.size(), rv.getAdapter().getItemCount());
            // A refresh reloads page 1, so the count drops back to 12.
            pull(layout, true);
            assertEquals(12, rv.getAdapter().getItemCount());
            clickRow(rv, 0);
            // The first row must open the profile of the server's first entry.
            assertOpened(UserActivity.class, all.get(0).getAsJsonObject().get("uid").getAsInt());
        }
    }

    @Test
    public void tabsShowTheirListsAgainAfterTabSwitchPageReloadAndRecreation() throws Exception {
        user("people-tabs-again", 1);
        ActivityController<MainActivity> c = mainController();
        BottomNavigationView nav = c.get().findViewById(R.id.nav_view);
        // Leaving the friends tab and coming back must still show the pager and its pages.
        nav.setSelectedItemId(R.id.navigation_msg);
        nav.setSelectedItemId(R.id.navigation_friends);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = c.get().findViewById(R.id.tab_page);
        Object hot = pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(pager, tab(c.get(), 0).getParent());
        // The pager lets a page go and takes it back, as it does for pages out of its reach.
        pager.getAdapter().destroyItem(pager, 0, hot);
        pager.getAdapter().finishUpdate(pager);
        pager.getAdapter().instantiateItem(pager, 0);
        pager.getAdapter().finishUpdate(pager);
        RecyclerView list = tab(c.get(), 0).findViewById(R.id.rv_list);
        AppServer.waitFor(() -> list.getAdapter() != null);

        // The badge is taken from the instance before recreation, to show that the broadcast
        // reaches only the new instance.
        View badge = c.get().findViewById(R.id.msg);
        c.recreate();
        RecyclerView again = tab(c.get(), 0).findViewById(R.id.rv_list);
        AppServer.waitFor(() -> again.getAdapter() != null);
        BroadcastUtils.sendBroadCast("ShowHasMsg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.msg).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void hotRankingFollowsTheStoredGender() throws Exception {
        user("people-hot-woman", 2);
        // Gender 2 is written straight into the cache, the value the ranking is checked to follow
        // here.
        SPUtils.putInt(SPUtils.getSharedPreferences("MyCache"), "gender", 2);
        RecyclerView hot = tab(main(), 0).findViewById(R.id.rv_list);
        AppServer.waitFor(() -> hot.getAdapter() != null);
        for (int c = 0; c < hot.getChildCount(); c++) {
            String name = ((TextView) hot.getChildAt(c).findViewById(R.id.nick_name)).getText().toString();
            // None of the names the seed data gives women may appear, yet at least three rows must
            // still show.
            assertFalse(name, name.equals("Alice") || name.equals("Clara") || name.equals("Emma"));
        }
        assertTrue(hot.getChildCount() >= 3);
    }

    @Test
    public void profileShowsDetailsStatusGiftsAndMasksMediaForNonVip() throws Exception {
        String[] her = user("people-profile-her", 2), giver = user("people-profile-giver", 1);
        // Nickname, birthday, height, job code and intro are set on her profile; they are checked
        // as displayed text below.
        post("api/user/edit", her, "{\"nickname\":\"Ivy\",\"birthday\":\"1999-05-01\",\"height\":\"168\",\"job\":\"3\",\"intro\":\"Hi there\"}");
        upload(her, "a.jpg");
        upload(her, "b.mp4");
        // Two of gift 1 from another user, shown on her profile as a single row reading X 2.
        post("api/gift/send", giver, "{\"toUid\":\"" + her[0] + "\",\"giftId\":\"1\",\"number\":\"2\"}");
        // A bare socket opened under her uid and token makes the server count her as online. It is
        // closed in finally, so later tests see her offline.
        WebSocketClient online = new WebSocketClient(URI.create("ws://127.0.0.1:" + AppServer.server.wsPort() + "/?uid=" + her[0] + "&token=" + her[1])) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String s) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        assertTrue(online.connectBlocking());
        try {
            // The viewer signs in last, so the profile is opened as the viewer, not as her.
            user("people-profile-viewer", 1);
            UserActivity p = profile(her[0]);
            assertEquals("Ivy", text(p, R.id.nick_name));
            assertEquals("Online", text(p, R.id.online));
            assertEquals(her[0], text(p, R.id.user_id));
            // Job code 3 shows as Teacher, the birthday set above gives Taurus, and height 168
            // gains the cm suffix. The four texts are joined with | so that one assertion covers
            // them all.
            assertEquals("Teacher|Taurus|168cm|Hi there", text(p, R.id.job) + "|" + text(p, R.id.constellation) + "|" + text(p, R.id.height) + "|" + text(p, R.id.personal_signature));
            RecyclerView gifts = p.findViewById(R.id.gift_list);
            AppServer.waitFor(() -> gifts.getAdapter() != null && gifts.getChildCount() == 1);
            assertEquals("X 2", ((TextView) gifts.getChildAt(0).findViewById(R.id.number)).getText().toString());
            // For a non-VIP viewer both media lists stay hidden under their masks.
            AppServer.waitFor(() -> p.findViewById(R.id.video_list_masque).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, p.findViewById(R.id.photo_list_masque).getVisibility());
            assertEquals(View.GONE, p.findViewById(R.id.photo_list).getVisibility());
            assertEquals(View.GONE, p.findViewById(R.id.video_list).getVisibility());
            // Clears any activity started so far, so the assertion below sees only what the OK
            // press opens.
            opened();
            p.findViewById(R.id.photo_list_masque).performClick();
            // Tapping a mask offers VIP in a dialog, and OK opens VipActivity.
            press(ShadowDialog.getLatestDialog(), "OK");
            assertOpened(VipActivity.class, 0);
        } finally {
            online.closeBlocking();
        }
    }

    @Test
    public void profileTouchedWhileLoadingKeepsItsFullHeader() throws Exception {
        String[] her = user("people-early-touch-her", 2);
        user("people-early-touch-me", 1);
        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", Integer.parseInt(her[0]))).create();
        View head = c.get().findViewById(R.id.iv_head);
        int height = head.getLayoutParams().height;
        assertEquals(View.GONE, c.get().findViewById(R.id.scroll).getVisibility());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            c.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 400, 0));
        c.start().resume().visible();
        AppServer.waitFor(() -> c.get().findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        // The header height must be the same as before the touch, and the name fully opaque, once
        // the data has loaded.
        assertEquals(height, head.getLayoutParams().height);
        assertEquals(1f, c.get().findViewById(R.id.nick_name).getAlpha(), 0f);
    }

    @Test
    public void vipViewerOpensPhotosAndPlaysVideos() throws Exception {
        String[] her = user("people-vip-her", 2);
        upload(her, "a.jpg");
        upload(her, "b.mp4");
        String[] me = user("people-vip-viewer", 1);
        // The viewer is made VIP on the server before the profile opens, so no mask shows. She has
        // no open socket, so she reads as offline.
        AppServer.server.vipForTest(me[0]);
        UserActivity p = profile(her[0]);
        assertEquals("Offline", text(p, R.id.online));
        RecyclerView photos = p.findViewById(R.id.photo_list), videos = p.findViewById(R.id.video_list);
        AppServer.waitFor(() -> photos.getChildCount() == 1 && videos.getChildCount() == 1);
        assertEquals(View.GONE, p.findViewById(R.id.photo_list_masque).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.video_list_masque).getVisibility());
        clickRow(photos, 0);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The photo viewer dialog's content holds a ViewPager, with one page for the one photo.
        assertEquals(1, ((ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
        clickRow(videos, 0);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        PlayerView player = popup.getContentView().findViewById(R.id.videoView);
        // The video opens in a popup whose player is set to play and has the uploaded mp4 as its
        // current item.
        assertTrue(player.getPlayer().getPlayWhenReady());
        assertTrue(player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith(".mp4"));
    }

    @Test
    public void meTabShowsOwnAccountVipStateAndOpensEachEntry() throws Exception {
        String[] me = user("people-me-tab", 2);
        ActivityController<MainActivity> c = mainController();
        MainActivity m = c.get();
        View tab = meTab(m);
        // A new user's defaults: nickname User followed by the uid, balance 100, and the id label
        // with a full-width colon.
        assertEquals("User" + me[0] + "|100|ID：" + me[0], text(m, R.id.nick_name) + "|" + text(m, R.id.balance) + "|" + text(m, R.id.user_id));
        assertEquals(R.drawable.ic_vip_not, drawn(tab.findViewById(R.id.is_vip)));
        // As a non-VIP woman she gets no recent-visitors entry, while the real-name entry is
        // shown.
        assertEquals(View.GONE, tab.findViewById(R.id.my_visit).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.real_auth).getVisibility());
        int[] ids = {R.id.album, R.id.vip, R.id.award_recharge, R.id.award_record, R.id.my_concern, R.id.my_fans, R.id.my_blacklist,
                R.id.real_auth, R.id.my_setting};
        Class<?>[] screens = {AlbumsActivity.class, VipActivity.class, RechargeActivity.class, AwardRecordActivity.class,
                FollowsActivity.class, FansActivity.class, BlacksActivity.class, AuthActivity.class, SettingActivity.class};
        // ids and screens are paired by index: each entry must open the matching screen.
        for (int k = 0; k < ids.length; k++) {
            tab.findViewById(ids[k]).performClick();
            assertOpened(screens[k], 0);
        }
        tab.findViewById(R.id.avatar).performClick();
        Intent own = opened();
        assertEquals(Integer.parseInt(me[0]), own.getIntExtra("uid", 0));
        // The avatar opens her own profile with type "my".
        assertEquals("my", own.getStringExtra("type"));

        // Back on the tab after becoming VIP: the VIP badge and the recent-visitors entry show.
        AppServer.settle();
        AppServer.server.vipForTest(me[0]);
        // Pausing and resuming reloads the tab, which must then show the VIP icon and the
        // recent-visitors entry.
        c.pause().resume();
        AppServer.waitFor(() -> tab.findViewById(R.id.my_visit).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_vip, drawn(tab.findViewById(R.id.is_vip)));
        tab.findViewById(R.id.my_visit).performClick();
        assertOpened(RecentActivity.class, 0);
    }

    @Test
    public void ownProfileFromMeTabShowsEditAndNoFollowBlockReportOrCalls() throws Exception {
        String[] me = user("people-own-profile", 1);
        upload(me, "mine.jpg");
        meTab(main()).findViewById(R.id.avatar).performClick();
        // Built from the intent the avatar click started, so it gets the same uid and type.
        UserActivity p = Robolectric.buildActivity(UserActivity.class, opened()).setup().get();
        RecyclerView photos = p.findViewById(R.id.photo_list);
        AppServer.waitFor(() -> photos.getVisibility() == View.VISIBLE && photos.getChildCount() == 1);
        assertEquals("User" + me[0], text(p, R.id.nick_name));
        assertEquals(View.VISIBLE, p.findViewById(R.id.edit).getVisibility());
        // On her own profile the follow, report, block, floating-call and media-mask views are all
        // hidden.
        for (int id : new int[]{R.id.follow, R.id.feed, R.id.shield, R.id.float_box, R.id.photo_list_masque})
            assertEquals(View.GONE, p.findViewById(id).getVisibility());
        p.findViewById(R.id.edit).performClick();
        // Edit passes her own uid to the edit screen.
        assertOpened(EditMyProfileActivity.class, Integer.parseInt(me[0]));
    }

    @Test
    public void agreementPrivacyAndContactPagesOpenFromConsentAndMeTab() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The consent dialog's text carries clickable spans, expected in agreement-then-privacy
        // order.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) consent.getText()).getSpans(0, consent.length(), android.text.style.ClickableSpan.class);
        String base = "http://127.0.0.1:" + AppServer.server.httpPort();
        String[][] pages = {{"agreement", "User Agreement"}, {"privacy", "Privacy Policy"}};
        for (int k = 0; k < 2; k++) {
            links[k].onClick(consent);
            Intent i = opened();
            assertEquals(pages[k][0], i.getStringExtra("name"));
            Activity page = Robolectric.buildActivity(ContentActivity.class, i).setup().get();
            // The page shows the server's page for that name, and the fetched HTML must carry the
            // matching heading.
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.m_web_view)).getLastLoadedUrl();
            assertEquals(base + "/" + pages[k][0], url);
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes()).contains("<h1>" + pages[k][1] + "</h1>"));
            }
        }
        user("people-pages", 1);
        View tab = meTab(main());
        int[] entries = {R.id.my_agreement, R.id.my_privacy, R.id.my_contact};
        String[] names = {"agreement", "privacy", "contact"};
        for (int k = 0; k < 3; k++) {
            tab.findViewById(entries[k]).performClick();
            Intent i = opened();
            assertEquals(names[k], i.getStringExtra("name"));
            Activity page = Robolectric.buildActivity(ContentActivity.class, i).setup().get();
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.m_web_view)).getLastLoadedUrl();
            // The agreement and privacy entries load server pages, while the contact entry shows a
            // fixed e-mail line in a view of its own.
            if (k < 2) assertEquals(base + "/" + names[k], url);
            else assertEquals("Email: contact@mail.example", text(page, R.id.email));
        }
    }

    /** Answers the activity's last request for a result, as the picker or cropper would; returns the request. */
    static Intent answer(Activity a, int code, Intent data) {
        // Takes the next recorded request for a result and returns that request's own intent.
        // Answering with the same intent makes the result go to the matching request code.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, code, data);
        // Lets the activity handle the result before the caller looks at toasts or new requests.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    static void save(Activity a, String message) throws Exception {
        a.findViewById(R.id.save).performClick();
        // Waits until the latest toast is exactly the expected message, so each check follows the
        // form's order of validation.
        AppServer.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportChecksEachFieldUploadsThreeScreenshotsAndSends() throws Exception {
        String[] her = user("people-report-her", 2);
        user("people-report-me", 1);
        profile(her[0]).findViewById(R.id.feed).performClick();
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, opened()).setup().get();
        assertEquals("User" + her[0], text(r, R.id.nick_name));
        // The checks come in order: reason, contact e-mail, e-mail format, then each screenshot in
        // turn.
        save(r, "Please enter the reason for the report");
        ((TextView) r.findViewById(R.id.report_type)).setText("Spam");
        save(r, "Please enter your contact e-mail");
        ((TextView) r.findViewById(R.id.report_contact)).setText("me@mail");
        save(r, "Invalid e-mail address");
        ((TextView) r.findViewById(R.id.report_contact)).setText("me@mail.example");
        save(r, "Please upload screenshot 1");

        Application app = RuntimeEnvironment.getApplication();
        // With these permissions granted, tapping a slot goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        File shot = new File(pictures, "shot.jpg"), note = new File(pictures, "note.txt");
        // Four bytes stand in as the picked image; the uploaded attachments are later checked to
        // be four bytes long.
        Files.write(shot.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 0});
        Files.write(note.toPath(), new byte[]{'h', 'i'});
        // Empties the queue of requests made so far, so answer() takes the one from the next tap.
        while (shadowOf(r).getNextStartedActivityForResult() != null) { } // the requests made so far
        r.findViewById(R.id.att_one).performClick();
        // A text file is refused with a toast, and no crop request follows.
        answer(r, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.dratevel.fileProvider", note)));
        assertEquals("Please choose an image file", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(r).getNextStartedActivityForResult());
        int[] slots = {R.id.att_one, R.id.att_two, R.id.att_three};
        String[] next = {"Please upload screenshot 2", "Please upload screenshot 3", "Report submitted, thank you"};
        for (int k = 0; k < 3; k++) {
            r.findViewById(slots[k]).performClick();
            answer(r, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "com.dratevel.fileProvider", shot)));
            // An image pick leads to a crop request, whose output uri is filled with the image
            // bytes before the crop result is answered.
            Intent crop = shadowOf(r).peekNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            try (OutputStream out = app.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(shot.toPath()));
            }
            answer(r, Activity.RESULT_OK, new Intent());
            Dialog uploading = ShadowDialog.getLatestDialog();
            // Waits for the upload progress dialog to close. The save after each upload must name
            // the next missing screenshot, and the third save sends the report.
            AppServer.waitFor(() -> !uploading.isShowing());
            save(r, next[k]);
        }
        JsonObject sent = com.google.gson.JsonParser.parseString(AppServer.server.reportsForTest()).getAsJsonObject();
        JsonObject report = null;
        // Of all the reports the server has recorded, the one aimed at her uid is kept.
        for (com.google.gson.JsonElement c : sent.getAsJsonArray("complaints"))
            if (c.getAsJsonObject().getAsJsonObject("body").get("toUid").getAsString().equals(her[0])) report = c.getAsJsonObject().getAsJsonObject("body");
        assertEquals("Spam|me@mail.example", report.get("type").getAsString() + "|" + report.get("contact").getAsString());
        for (String att : new String[]{"attOne", "attTwo", "attThree"}) {
            try (java.io.InputStream in = new java.net.URL(report.get(att).getAsString()).openStream()) {
                // Each attachment URL must serve the four bytes that were written.
                assertEquals(4, in.readAllBytes().length);
            }
        }
    }

    @Test
    public void feedbackFromSettingsChecksContentAndEmailThenSends() throws Exception {
        String[] me = user("people-feedback", 1);
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.feed).performClick();
        FeedActivity f = Robolectric.buildActivity(FeedActivity.class, opened()).setup().get();
        // The feedback checks come in order: content, e-mail, e-mail format, then send.
        save(f, "Please enter your feedback");
        ((TextView) f.findViewById(R.id.content)).setText("Love it " + me[0]);
        save(f, "Please enter your e-mail");
        ((TextView) f.findViewById(R.id.email)).setText("me.mail.example");
        save(f, "Invalid e-mail address");
        ((TextView) f.findViewById(R.id.email)).setText("me@mail.example");
        save(f, "Submitted successfully");
        // A successful send clears the content field.
        assertEquals("", text(f, R.id.content));
        // The server recorded the content as des and the address as contact.
        assertTrue(AppServer.server.reportsForTest().contains("{\"des\":\"Love it " + me[0] + "\",\"contact\":\"me@mail.example\"}"));
    }

    @Test
    public void reportAndFeedbackTakeDottedEmailsAndReportRefusesUntypedPick() throws Exception {
        String[] her = user("people-report-dot-her", 2);
        user("people-report-dot-me", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile(her[0]).findViewById(R.id.feed).performClick();
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, opened()).setup().get();
        ((TextView) r.findViewById(R.id.report_type)).setText("Spam");
        ((TextView) r.findViewById(R.id.report_contact)).setText("ann.lee+app@mail.example");
        // A dotted address with a plus passes the contact check, since the next complaint is the
        // first screenshot.
        save(r, "Please upload screenshot 1");
        // A file manager hands back a file uri, whose type the resolver cannot tell.
        while (shadowOf(r).getNextStartedActivityForResult() != null) { } // the requests made so far
        r.findViewById(R.id.att_one).performClick();
        // A file uri with no resolvable type is refused, like the text file in the earlier test.
        answer(r, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File("/sdcard/Download/shot"))));
        assertEquals("Please choose an image file", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.feed).performClick();
        FeedActivity f = Robolectric.buildActivity(FeedActivity.class, opened()).setup().get();
        ((TextView) f.findViewById(R.id.content)).setText("Dotted");
        ((TextView) f.findViewById(R.id.email)).setText("ann.lee+app@mail.example");
        // Feedback accepts the same dotted address and sends.
        save(f, "Submitted successfully");
    }
}
