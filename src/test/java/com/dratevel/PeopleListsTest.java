/*
 * Robolectric tests that drive the profile, follows, fans, recent-visitor and block screens
 * against a stub server started once for the class. Each test sets up users and relations through
 * the shared PeopleJobsTest helpers, opens a screen, clicks views or pulls the refresh layout, and
 * waits with AppServer.waitFor until the asynchronous reply shows in the views. It then reads the
 * server's lists back to confirm the stored state matches what the screen shows. Handlers can be
 * swapped on the running server to make one path fail for a single pull.
 */
package com.dratevel;

import static com.dratevel.PeopleJobsTest.assertOpened;
import static com.dratevel.PeopleJobsTest.clickRow;
import static com.dratevel.PeopleJobsTest.list;
import static com.dratevel.PeopleJobsTest.opened;
import static com.dratevel.PeopleJobsTest.post;
import static com.dratevel.PeopleJobsTest.press;
import static com.dratevel.PeopleJobsTest.profile;
import static com.dratevel.PeopleJobsTest.pull;
import static com.dratevel.PeopleJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import stubserver.StubServer;

/** Follows, fans, recent visitors and blocks: the lists and the toggles, against what the server stores. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest {
    /**
     * Runs once before every test in the class, because each test talks to the same running
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    /**
     * Appends each uid followed by a comma, in server order, so an empty array gives "" and a
     * single user 7 gives "7,"; the tests compare these strings exactly.
     */
    static String uids(JsonArray users) {
        StringBuilder b = new StringBuilder();
        users.forEach(u -> b.append(u.getAsJsonObject().get("uid").getAsString()).append(','));
        return b.toString();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the wait then holds
     * until the arc_loading view is GONE, so callers get the screen after its first load.
     */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        T a = Robolectric.buildActivity(screen).setup().get();
        AppServer.waitFor(() -> a.findViewById(R.id.arc_loading).getVisibility() == View.GONE);
        return a;
    }

    /**
     * Requires the row at position to be laid out: findViewHolderForAdapterPosition returns null
     * otherwise and this throws, which is why callers scroll or wait first.
     */
    static String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The row count as the adapter's notices tell it to the list: rows inserted less rows removed. */
    static int[] noticed(RecyclerView rv) {
        // Starts from the current count and is then moved only by insert and remove notices;
        // notices of any other kind leave it unchanged. For example, 12 rows plus a page inserting
        // 1 gives 13, matching getItemCount only if the adapter reports its pages this way.
        int[] n = {rv.getAdapter().getItemCount()};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) { n[0] += count; }

            @Override
            public void onItemRangeRemoved(int start, int count) { n[0] -= count; }
        });
        return n;
    }

    /** Puts a handler for path on the server and returns the one it had; a null one fails each request (error 500). */
    @SuppressWarnings("unchecked")
    static Object route(String path, Object handler) throws Exception {
        // Reads StubServer's private "api" field by reflection; it is used as a map from path to
        // handler.
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        // A proxy implementing StubServer$Api that throws on any call, standing in for a null
        // handler so requests on that path fail.
        Object failing = Proxy.newProxyInstance(StubServer.class.getClassLoader(), new Class<?>[]{Class.forName("stubserver.StubServer$Api")},
                (proxy, method, args) -> { throw new IllegalStateException("down"); });
        // Map.put returns the handler the path had before, or null, so the caller can put it back
        // afterwards.
        return ((Map<String, Object>) api.get(AppServer.server)).put(path, handler == null ? failing : handler);
    }

    @Test
    public void followFromProfileTogglesWithTheServer() throws Exception {
        String[] her = user("people-follow-her", 2), me = user("people-follow-me", 1);
        UserActivity p = profile(her[0]);
        View follow = p.findViewById(R.id.follow);
        assertFalse(follow.isSelected());
        // Following is asynchronous: the button only becomes selected once the server has
        // answered, so the test waits on that state before reading the toast.
        follow.performClick();
        AppServer.waitFor(follow::isSelected);
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        // Both sides of the relation are checked: her uid in my follows and my uid in her fans.
        assertEquals(her[0] + ",", uids(list("api/relation/follows", me)));
        assertEquals(me[0] + ",", uids(list("api/relation/fans", her)));
        follow.performClick();
        AppServer.waitFor(() -> !follow.isSelected());
        assertEquals("Unfollowed", ShadowToast.getTextOfLatestToast());
        assertEquals("", uids(list("api/relation/follows", me)));
        // A profile opened again shows the server's state.
        post("api/relation/follow", me, "{\"uid\":\"" + her[0] + "\"}");
        assertTrue(profile(her[0]).findViewById(R.id.follow).isSelected());
    }

    @Test
    public void followsListRecommendsWhenShortAndItsPopupAndRowsToggleFollow() throws Exception {
        // Nine other users make the recommendations longer than the first page of 8.
        for (int k = 0; k < 9; k++) user("people-recommended-" + k, 2);
        String[] me = user("people-follows-few", 1);
        FollowsActivity f = open(FollowsActivity.class);
        AppServer.waitFor(() -> f.findViewById(R.id.recommends_box).getVisibility() == View.VISIBLE);
        // With no follows yet, the empty view and the recommendations are shown together.
        assertEquals(View.VISIBLE, f.findViewById(R.id.no_data).getVisibility());
        RecyclerView recommends = f.findViewById(R.id.rv_popular_list);
        AppServer.waitFor(() -> recommends.getChildCount() > 0);
        assertEquals(8, recommends.getAdapter().getItemCount());
        // Load more pages the recommendations, 8 at a time; an empty page ends loading.
        int all = list("api/main/recommends", me).size();
        int[] noticed = noticed(recommends);
        SmartRefreshLayout layout = f.findViewById(R.id.refresh_layout);
        // Loads more until the adapter holds every recommendation the server lists, giving up
        // after 40 pulls.
        for (int k = 0; k < 40 && recommends.getAdapter().getItemCount() < all; k++) pull(layout, false);
        // One more pull fetches the empty page that ends loading, and the count must not change.
        pull(layout, false);
        assertEquals(all, recommends.getAdapter().getItemCount());
        // The observer total equals the full count only if every page was added through insert
        // notices.
        assertEquals(all, noticed[0]);
        clickRow(recommends, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View card = popup.getContentView();
        AppServer.waitFor(() -> card.findViewById(R.id.info_box).getVisibility() == View.VISIBLE);
        // Drops the first three characters of the shown id text to get the bare uid.
        String id = ((TextView) card.findViewById(R.id.user_id)).getText().toString().substring(3);
        TextView follow = card.findViewById(R.id.follow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        AppServer.waitFor(() -> follow.getText().toString().equals("Unfollow"));
        assertEquals(id + ",", uids(list("api/relation/follows", me)));
        RecyclerView rows = f.findViewById(R.id.rv_list);
        // Following from the popup card also adds the user to the follows list, which hides the
        // empty view.
        AppServer.waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == 1);
        assertEquals(View.GONE, f.findViewById(R.id.no_data).getVisibility());
        card.findViewById(R.id.user_home).performClick();
        // The card's profile and chat buttons each open their screen for the same uid.
        assertOpened(UserActivity.class, Integer.parseInt(id));
        card.findViewById(R.id.user_chat).performClick();
        assertOpened(ChatActivity.class, Integer.parseInt(id));

        // The row's button unfollows and follows again; its name opens the profile.
        assertEquals("Unfollow", row(rows, 0, R.id.attention));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention).performClick();
        AppServer.waitFor(() -> row(rows, 0, R.id.attention).equals("Follow"));
        assertEquals("", uids(list("api/relation/follows", me)));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention).performClick();
        AppServer.waitFor(() -> row(rows, 0, R.id.attention).equals("Unfollow"));
        assertEquals(id + ",", uids(list("api/relation/follows", me)));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nick_name).performClick();
        assertOpened(UserActivity.class, Integer.parseInt(id));

        // Past ten follows, a refresh ends with the recommendations gone.
        JsonArray others = list("api/main/recommends", me);
        // Walks the recommendations, skipping the uid already followed, until ten more follows are
        // posted, so the list holds 11 in all.
        for (int k = 0, n = 0; n < 10; k++) {
            String other = others.get(k).getAsJsonObject().get("uid").getAsString();
            if (other.equals(id)) continue;
            post("api/relation/follow", me, "{\"uid\":\"" + other + "\"}");
            n++;
        }
        pull(layout, true);
        // 11 follows is past ten, so after the refresh the recommendations box is hidden.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, f.findViewById(R.id.recommends_box).getVisibility());
    }

    @Test
    public void followsPastTenPageWithoutRecommendations() throws Exception {
        String[] me = user("people-follows-many", 1);
        // Thirteen follows: one more than the first page of 12 shown below.
        for (int k = 0; k < 13; k++) post("api/relation/follow", me, "{\"uid\":\"" + user("people-followed-" + k, 2)[0] + "\"}");
        user("people-follows-many", 1);
        FollowsActivity f = open(FollowsActivity.class);
        RecyclerView rows = f.findViewById(R.id.rv_list);
        AppServer.waitFor(() -> rows.getAdapter() != null);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, f.findViewById(R.id.recommends_box).getVisibility());
        SmartRefreshLayout layout = f.findViewById(R.id.refresh_layout);
        int[] noticed = noticed(rows);
        // The second page brings the one remaining row, and the observer counts it as an insert.
        pull(layout, false);
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals(13, noticed[0]);
        // A further load-more finds nothing and changes nothing.
        pull(layout, false);
        assertEquals(13, rows.getAdapter().getItemCount());
        // A refresh reloads only the first page, so the count drops back to 12.
        pull(layout, true);
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void fansAndRecentVisitorsPageAndOpenProfiles() throws Exception {
        String[] me = user("people-popular", 1);
        // Each fan follows me and posts api/user/info with my uid; the recent-visitor list is then
        // expected to hold all 13 as well.
        for (int k = 0; k < 13; k++) {
            String[] fan = user("people-fan-" + k, 2);
            post("api/relation/follow", fan, "{\"uid\":\"" + me[0] + "\"}");
            post("api/user/info", fan, "{\"uid\":\"" + me[0] + "\"}");
        }
        // The first entry of each list is read before the screens open, to check which profile row
        // 0 opens.
        String firstFan = list("api/relation/fans", me).get(0).getAsJsonObject().get("uid").getAsString();
        String lastVisitor = list("api/user/recent", me).get(0).getAsJsonObject().get("uid").getAsString();
        user("people-popular", 1);
        for (Class<? extends Activity> screen : java.util.List.of(FansActivity.class, RecentActivity.class)) {
            Activity a = open(screen);
            RecyclerView rows = a.findViewById(R.id.rv_list);
            assertEquals(12, rows.getAdapter().getItemCount());
            int[] noticed = noticed(rows);
            SmartRefreshLayout layout = a.findViewById(R.id.refresh_layout);
            // A load-more the server fails ends, and the next asks for the same page.
            String path = screen == FansActivity.class ? "api/relation/fans" : "api/user/recent";
            // Makes this path fail; the finally block puts the old handler back even if the pull
            // throws, so later pulls and tests reach the real handler.
            Object served = route(path, null);
            try {
                pull(layout, false);
            } finally {
                route(path, served);
            }
            // The first pull after the failure fetches the page that failed and brings the 13th
            // row; the second finds nothing more.
            pull(layout, false);
            pull(layout, false);
            assertEquals(13, rows.getAdapter().getItemCount());
            assertEquals(13, noticed[0]);
            pull(layout, true);
            assertEquals(12, rows.getAdapter().getItemCount());
            View first = rows.findViewHolderForAdapterPosition(0).itemView;
            (screen == FansActivity.class ? first.findViewById(R.id.nick_name) : first).performClick();
            assertOpened(UserActivity.class, Integer.parseInt(screen == FansActivity.class ? firstFan : lastVisitor));
        }
        // With no one yet and no one to recommend, each list shows its empty view, and a refresh ends.
        String[] lonely = user("people-lonely", 1);
        // Blocks every user the server would recommend, posting each user's whole JSON as the
        // body, so this user has nothing to recommend.
        for (JsonElement u : list("api/main/recommends", lonely)) post("api/relation/black", lonely, u.toString());
        for (Class<? extends Activity> screen : java.util.List.of(FollowsActivity.class, FansActivity.class, RecentActivity.class)) {
            Activity a = open(screen);
            // Lets pending replies finish before the empty view is checked.
            AppServer.settle();
            assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
            pull(a.findViewById(R.id.refresh_layout), true);
        }
    }

    @Test
    public void blockFromProfileAfterConfirmThenUnblockAndBlockInBlockList() throws Exception {
        String[] her = user("people-block-her", 2), me = user("people-block-me", 1);
        UserActivity p = profile(her[0]);
        p.findViewById(R.id.shield).performClick();
        // Cancelling the dialog must store no block, as the empty list confirms.
        press(ShadowDialog.getLatestDialog(), "Cancel");
        assertEquals("", uids(post("api/relation/blacks", me, "{}").getAsJsonArray("data")));
        p.findViewById(R.id.shield).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("Block her?"));
        press(ShadowDialog.getLatestDialog(), "OK");
        // Confirming blocks her, closes the profile and opens the main screen with 0.
        AppServer.waitFor(p::isFinishing);
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        assertOpened(MainActivity.class, 0);
        assertEquals(her[0] + ",", uids(post("api/relation/blacks", me, "{}").getAsJsonArray("data")));
        // A blocked user is also left out of the new-users list.
        assertFalse(uids(list("api/main/new-users", me)).contains(her[0] + ","));

        BlacksActivity b = open(BlacksActivity.class);
        RecyclerView rows = b.findViewById(R.id.rv_list);
        // The block list shows the user's nickname, which here is "User" followed by the uid.
        assertEquals("User" + her[0], row(rows, 0, R.id.nick_name));
        assertEquals("Unblock", row(rows, 0, R.id.black));
        // The row's button toggles between unblock and block, and each change is read back from
        // the server.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.black).performClick();
        AppServer.waitFor(() -> row(rows, 0, R.id.black).equals("Block"));
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast());
        assertEquals("", uids(post("api/relation/blacks", me, "{}").getAsJsonArray("data")));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.black).performClick();
        AppServer.waitFor(() -> row(rows, 0, R.id.black).equals("Unblock"));
        assertEquals(her[0] + ",", uids(post("api/relation/blacks", me, "{}").getAsJsonArray("data")));
    }

    @Test
    public void blockListRefreshesAndRowsKeepTheirLabelsWhenScrolled() throws Exception {
        String[] blocked = new String[12];
        for (int k = 0; k < blocked.length; k++) blocked[k] = user("people-blocked-" + k, 2)[0];
        String[] me = user("people-blocks-many", 1);
        for (String her : blocked) post("api/relation/black", me, "{\"uid\":\"" + her + "\"}");
        BlacksActivity b = open(BlacksActivity.class);
        // A refresh with all 12 blocked users loaded.
        pull(b.findViewById(R.id.refresh_layout), true);
        // Row 0 unblocked, its holder is bound to other rows and back: each row keeps its own label.
        RecyclerView rows = b.findViewById(R.id.rv_list);
        // With no view cache, rows that scroll off go to the recycled pool and are bound again to
        // other positions, which is what this test needs to exercise.
        rows.setItemViewCacheSize(0);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.black).performClick();
        AppServer.waitFor(() -> row(rows, 0, R.id.black).equals("Block"));
        rows.scrollToPosition(11);
        // Waits until row 11 is laid out and row 0 has left the screen, so its holder has been
        // rebound.
        AppServer.waitFor(() -> rows.findViewHolderForAdapterPosition(11) != null && rows.findViewHolderForAdapterPosition(0) == null);
        // Every row on screen at this point is still blocked, so a label carried over from row 0
        // would show here as "Block".
        for (int k = 0; k < rows.getChildCount(); k++)
            assertEquals("Unblock", ((TextView) rows.getChildAt(k).findViewById(R.id.black)).getText().toString());
        rows.scrollToPosition(0);
        AppServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Back at the top, row 0 is bound again and must still show its own unblocked state.
        assertEquals("Block", row(rows, 0, R.id.black));
    }
}
