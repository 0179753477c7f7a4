/*
 * Robolectric tests that drive the app's own-profile features from the main screen's Me tab
 * against the test server started once for the class: editing profile fields, changing the avatar,
 * album photo and video uploads, video verification, the coin ledger and the settings screen. Each
 * test signs in, opens the Me tab through meTab(), follows the activity each tap starts with
 * next(), and plays the camera, picker and crop screens with answer(). It then checks both the
 * views and what the server holds, through me() or direct AppServer.post calls. Toasts, dialogs
 * and popups are read as the latest one shown, so each check must directly follow the action that
 * produces it.
 */
package com.dratevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.Database.AppDatabase;
import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatUserList;
import com.dratevel.service.WebSocketService;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xutil.data.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Runs once before any test method, so every test in the class talks to the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    /**
     * Runs every task queued on the main looper up to now, so views, toasts and activity starts
     * posted by a click exist before an assertion reads them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Me tab of the main screen and waits for the own data. */
    static ActivityController<MainActivity> meTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Hands the binder of a service built by Robolectric to the shadow application, so any
        // bindService call for WebSocketService connects to a working service instead of getting
        // no connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and listeners set before the tab click.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.navigation_user).performClick();
        idle();
        // content_box is checked for null first because it may not be in the hierarchy until the
        // tab's content has been added; visibility then marks the moment the own data has loaded.
        AppServer.waitFor(() -> main.get().findViewById(R.id.content_box) != null && main.get().findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Builds the activity that the given one started last (skipping intents without a component). */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent;
        // Drains the started-activity queue past intents that have no component, such as implicit
        // ones; if the queue runs out, intent is null and the next line throws, which fails the
        // test.
        do intent = shadowOf(from).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target with the very intent that was started, so any extras it carries reach
        // the new activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The own profile as the Me tab opens it (a tap on the avatar), loaded. */
    static ActivityController<UserActivity> ownProfile(String device) throws Exception {
        // Signs the test in under its own device string before any screen opens, so the Me tab
        // loads this account.
        AppServer.signIn(device, 2);
        MainActivity main = meTab().get();
        main.findViewById(R.id.avatar).performClick();
        ActivityController<UserActivity> profile = next(main, UserActivity.class);
        // The scroll view becoming visible is the sign that the profile data has arrived and been
        // bound.
        AppServer.waitFor(() -> profile.get().findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** The edit screen as the own profile's Edit opens it, loaded. */
    static EditMyProfileActivity editScreen(UserActivity profile) throws Exception {
        profile.findViewById(R.id.edit).performClick();
        EditMyProfileActivity edit = next(profile, EditMyProfileActivity.class).get();
        // The edit screen is counted as loaded once its loading arc is hidden.
        AppServer.waitFor(() -> edit.findViewById(R.id.arc_loading).getVisibility() == View.GONE);
        return edit;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The right-hand text of a SuperTextView row. */
    static String row(Activity a, int id) {
        // Depends on the row's child order: index 1 must be the right-hand TextView, so a change
        // to that layout breaks every row() check.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    static <V extends View> V find(View root, Class<V> type) {
        // Depth-first, pre-order search that also tests the root itself; it returns the first
        // match or null when no view of the type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    static <V extends View> V inDialog(Class<V> type) {
        // Searches only the content area of the most recent dialog, so it must be called right
        // after the dialog opens.
        return find(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), type);
    }

    /** Taps the submit button (right of the title) of the picker dialog showing last. */
    static void submitPicker() {
        // Walks a fixed path: the content's child 0 is the picker, its child 0 the title bar, and
        // that bar's child 2 the submit button; any change to the picker layout breaks this.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
    }

    static View popup() {
        // Reads the popup most recently shown anywhere in the application, not only in one
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String uid() {
        // Reads the uid the app keeps in the "MyCache" preferences, falling back to an empty
        // string when it is absent.
        return SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "uid", "");
    }

    static String token() {
        return SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "token", "");
    }

    /** The signed-in user as the server holds it (api/user/info). */
    static JsonObject me() throws Exception {
        // Posts with the stored token and uid and returns the reply's data object, so tests can
        // check what the server holds rather than what the screen shows.
        return AppServer.post("api/user/info", token(), uid(), "{\"uid\":\"" + uid() + "\"}").getAsJsonObject("data");
    }

    static void grantStorageAndCamera() {
        // Granted on the shadow application, so permission checks made after this call succeed for
        // these three permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file of the app's own that a picker hands back, as a content uri. */
    static Uri picked(String name, byte[] bytes) throws Exception {
        // The file is written under the app's external files directory so the FileProvider can
        // serve it; the authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), bytes);
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.dratevel.fileProvider", f);
    }

    static byte[] png(int color) {
        // An 8 by 8 bitmap of one colour; the colours differ per step only so outputs can be told
        // apart.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The next activity started for a result, past plain starts and the system's permission requests. */
    static ShadowActivity.IntentForResult nextForResult(Activity a) {
        ShadowActivity.IntentForResult r;
        // Plain startActivity calls are recorded here with request code -1, and permission
        // requests arrive as ACTION_REQUEST_PERMISSIONS intents; both are skipped. The loop
        // returns null once nothing is left, which tests use to assert that no picker or crop was
        // started.
        do r = shadowOf(a).getNextStartedActivityForResult();
        while (r != null && (r.requestCode < 0 || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())));
        return r;
    }

    /**
     * Plays the activity started for a result last: writes the given bytes where it asked for its output
     * (EXTRA_OUTPUT), as a camera or crop screen does, and answers RESULT_OK with the given data.
     */
    static Intent answer(Activity a, byte[] output, Intent data) throws Exception {
        ShadowActivity.IntentForResult started = nextForResult(a);
        // Null for picker intents, which carry no output extra; callers then pass output null so
        // nothing is written.
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing to the output uri mimics a camera or crop app that saves its result there,
        // before the result reaches the activity.
        if (output != null) try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            o.write(output);
        }
        // Delivers the result for the recorded intent, so onActivityResult receives that intent's
        // request code; a camera is answered with null data, a crop with an empty intent.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    @Test
    public void editProfileFromOwnProfile() throws Exception {
        ActivityController<UserActivity> profile = ownProfile("profile-edit");
        EditMyProfileActivity edit = editScreen(profile.get());
        // A new account's nickname is "User" followed by its uid, which the edit screen shows
        // before any change.
        assertEquals("User" + uid(), row(edit, R.id.nick_name));

        edit.findViewById(R.id.nick_name).performClick();
        // Tapping the nickname row opens one popup form that also holds height, weight and intro.
        View form = popup();
        ((EditText) form.findViewById(R.id.nick_name)).setText("Rosa");
        ((EditText) form.findViewById(R.id.height)).setText("168");
        ((EditText) form.findViewById(R.id.weight)).setText("52.5");
        ((EditText) form.findViewById(R.id.intro)).setText("Hello \"there\"");
        form.findViewById(R.id.save).performClick();
        AppServer.waitFor(() -> row(edit, R.id.nick_name).equals("Rosa"));
        assertEquals("168cm", row(edit, R.id.height));

        edit.findViewById(R.id.birthday).performClick();
        // DatePicker months are zero-based, so month 5 is June and the row reads 1995-06-15.
        inDialog(DatePicker.class).updateDate(1995, 5, 15);
        submitPicker();
        AppServer.waitFor(() -> row(edit, R.id.birthday).equals("1995-06-15"));

        edit.findViewById(R.id.marry).performClick();
        // Index 1 of this picker is expected to be the married option shown by R.string.has_marry.
        inDialog(NumberPicker.class).setValue(1);
        submitPicker();
        AppServer.waitFor(() -> row(edit, R.id.marry).equals(edit.getString(R.string.has_marry)));

        edit.findViewById(R.id.job).performClick();
        // Index 2 of the job picker is expected to read "Teacher".
        inDialog(NumberPicker.class).setValue(2);
        submitPicker();
        AppServer.waitFor(() -> row(edit, R.id.job).equals("Teacher"));

        // Back on the own profile, which reloads on resume.
        edit.finish();
        // Pausing and resuming the profile makes it load its data again, which shows the saved
        // values on a screen other than the editor.
        profile.pause().resume();
        UserActivity p = profile.get();
        AppServer.waitFor(() -> p.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        assertEquals("Rosa", text(p, R.id.nick_name));
        assertEquals("168cm", text(p, R.id.height));
        // The 52.5 entered earlier shows as 53kg, so the profile rounds the weight rather than
        // cutting off the fraction.
        assertEquals("53kg", text(p, R.id.weight));
        assertEquals("Hello \"there\"", text(p, R.id.personal_signature));
        assertEquals("1995-06-15", text(p, R.id.birthday));
        // 15 June falls in the Gemini range, so the constellation is derived from the saved
        // birthday.
        assertEquals("Gemini", text(p, R.id.constellation));
        assertEquals(p.getString(R.string.has_marry), text(p, R.id.marry));
        assertEquals("Teacher", text(p, R.id.job));
    }

    @Test
    public void changeAvatarByCameraAndCrop() throws Exception {
        ActivityController<UserActivity> profile = ownProfile("profile-avatar");
        EditMyProfileActivity edit = editScreen(profile.get());
        // Permissions are granted before the avatar tap; avatarRefusedPermissionAndNonImage covers
        // the case without them.
        grantStorageAndCamera();
        edit.findViewById(R.id.avatar).performClick();
        popup().findViewById(R.id.photograph).performClick();
        // The camera is answered with a red PNG written to its EXTRA_OUTPUT uri and no data
        // intent, as a camera app does.
        Intent camera = answer(edit, png(Color.RED), null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The crop screen is started from work posted after the camera result, so the looper must
        // run before the crop can be found.
        idle();
        Intent crop = answer(edit, png(Color.BLUE), new Intent());
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's input must be the camera's output uri, so the cropped image is the photo just
        // taken.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        AppServer.waitFor(() -> edit.getString(R.string.updata_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the upload succeeds, the avatar row shows the new image as the left compound
        // drawable of its right-hand text.
        assertNotNull(((TextView) ((ViewGroup) edit.findViewById(R.id.avatar)).getChildAt(1)).getCompoundDrawables()[0]);
        JsonObject me = me();
        String url = me.get("avatar").getAsString();
        assertTrue(url, url.matches("http://.*/uploads/\\d+\\.jpg"));
        // The new avatar must not also be added to the account's albums.
        assertEquals(0, me.getAsJsonArray("albums").size());
    }

    @Test
    public void avatarRefusedPermissionAndNonImage() throws Exception {
        ActivityController<UserActivity> profile = ownProfile("profile-avatar-bad");
        EditMyProfileActivity edit = editScreen(profile.get());
        edit.findViewById(R.id.avatar).performClick();
        popup().findViewById(R.id.from_album).performClick();
        // Without storage permission the album choice shows a toast, and the next line checks that
        // no picker was started.
        assertEquals(edit.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(nextForResult(edit));

        grantStorageAndCamera();
        popup().findViewById(R.id.from_album).performClick();
        // A text file handed back by the picker is refused as an image, so no crop screen follows
        // and the server avatar stays empty.
        answer(edit, null, new Intent().setData(picked("notes.txt", "not an image".getBytes())));
        assertEquals(edit.getString(R.string.error_image), ShadowToast.getTextOfLatestToast());
        assertNull(nextForResult(edit));
        assertEquals("", me().get("avatar").getAsString());
    }

    @Test
    public void editFormChecks() throws Exception {
        EditMyProfileActivity edit = editScreen(ownProfile("profile-checks").get());
        edit.findViewById(R.id.height).performClick();
        View form = popup();
        // Checks run in the order nickname, height, weight, and only the first failure shows a
        // toast: an empty name beats a bad height, a 25-character name is too long, 175.55 has two
        // decimals, 300.5 exceeds 300, and 200.1 and 1999 exceed 199.9.
        String[][] cases = {
                // nickname, height, weight, the message (only the first failing check speaks)
                {"", "175.55", "60", edit.getString(R.string.regexp_nick_name_error_tip)},
                {"abcdefghijklmnopqrstuvwxy", "170", "60", edit.getString(R.string.regexp_nick_name_error_tip)},
                {"Ann", "175.55", "60", edit.getString(R.string.regexp_height_error_tip)},
                {"Ann", "300.5", "60", edit.getString(R.string.regexp_height_error_tip)},
                {"Ann", "300", "200.1", edit.getString(R.string.regexp_weight_error_tip)},
                {"Ann", "300", "1999", edit.getString(R.string.regexp_weight_error_tip)},
        };
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.nick_name)).setText(c[0]);
            ((EditText) form.findViewById(R.id.height)).setText(c[1]);
            ((EditText) form.findViewById(R.id.weight)).setText(c[2]);
            form.findViewById(R.id.save).performClick();
            idle();
            // The whole case joined with "|" is the failure message, so a broken row can be
            // identified.
            assertEquals(String.join("|", c), c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected saves reached the server, so the nickname is still the default.
        assertEquals("User" + uid(), me().get("nickname").getAsString());

        // The bounds themselves pass: 24 characters, 300 cm, 199.9 kg.
        ((EditText) form.findViewById(R.id.nick_name)).setText("abcdefghijklmnopqrstuvwx");
        ((EditText) form.findViewById(R.id.weight)).setText("199.9");
        form.findViewById(R.id.save).performClick();
        AppServer.waitFor(() -> edit.getString(R.string.updata_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject me = me();
        assertEquals("abcdefghijklmnopqrstuvwx", me.get("nickname").getAsString());
        assertEquals(300, me.get("height").getAsInt());
        assertEquals("300cm", row(edit, R.id.height));
    }

    /** MP4 bytes with a movie header of the given length in seconds, padded to the given size. */
    static byte[] mp4(int seconds, int size) {
        // At least 64 bytes so the headers always fit; any bytes beyond what is written stay zero
        // and pad the file to the requested size.
        ByteBuffer b = ByteBuffer.allocate(Math.max(size, 64));
        // An ftyp box of 16 bytes: 4 for the size, 4 for the type, 4 for the brand "isom" and 4
        // for a minor version of 0.
        b.putInt(16).put("ftypisom".getBytes()).putInt(0);
        // A moov box of 40 bytes holding a 32-byte mvhd with timescale 1000 and duration seconds
        // times 1000; 3 seconds gives 3000 units. The mvhd fields written take 28 bytes, and the
        // buffer's zero fill supplies the other 4.
        b.putInt(40).put("moov".getBytes()).putInt(32).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        return b.array();
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates no child views until it is measured and laid out, so this gives
        // it a 1080 wide, up to 1920 high area before tests call getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 while the list is hidden or has no adapter, so waitFor can poll it before the
        // data has loaded.
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    static void clickDialogButton(Dialog d, CharSequence text) {
        clickText(d.findViewById(android.R.id.content), text.toString());
    }

    static boolean clickText(View v, String text) {
        // Clicks the first TextView, in depth-first order, whose text equals the given one; a
        // sibling is tried only when a deeper match's performClick returns false.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void albumsUploadViewAndDelete() throws Exception {
        AppServer.signIn("profile-albums", 2);
        MainActivity main = meTab().get();
        grantStorageAndCamera();
        main.findViewById(R.id.album).performClick();
        AlbumsActivity albums = next(main, AlbumsActivity.class).get();
        AppServer.waitFor(() -> albums.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        // A new account has no photos, so the empty placeholder is showing.
        assertEquals(View.VISIBLE, albums.findViewById(R.id.no_photo_data).getVisibility());

        albums.findViewById(R.id.btn_upload).performClick();
        // The gallery pick returns a green PNG by content uri; its crop then writes a yellow one.
        answer(albums, null, new Intent().setData(picked("beach.png", png(Color.GREEN))));
        Intent crop = answer(albums, png(Color.YELLOW), new Intent());
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        AppServer.waitFor(() -> count(albums, R.id.photo_list) == 1);
        albums.findViewById(R.id.btn_camera).performClick();
        // The camera path: a photo written to the camera's output, then a crop, giving the second
        // photo.
        answer(albums, png(Color.RED), null);
        answer(albums, png(Color.BLUE), new Intent());
        AppServer.waitFor(() -> count(albums, R.id.photo_list) == 2);
        albums.findViewById(R.id.btn_video).performClick();
        // A 3-second, 2048-byte MP4 chosen from the picker, which is uploaded without a crop.
        answer(albums, null, new Intent().setData(picked("clip.mp4", mp4(3, 2048))));
        AppServer.waitFor(() -> count(albums, R.id.video_list) == 1);
        JsonObject me = me();
        assertEquals(2, me.getAsJsonArray("albums").size());
        assertEquals(1, me.getAsJsonArray("videos").size());

        // Tapping the second photo opens a viewer that pages through both photos and starts at
        // index 1.
        list(albums, R.id.photo_list).getChildAt(1).performClick();
        ViewPager pager = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping a video shows a popup whose PlayerView already has a player attached.
        list(albums, R.id.video_list).getChildAt(0).performClick();
        PopupWindow player = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(player.isShowing());
        assertNotNull(((PlayerView) player.getContentView().findViewById(R.id.videoView)).getPlayer());
        player.dismiss();

        // A long press asks for confirmation, and only the OK button deletes; the server then
        // holds one photo.
        list(albums, R.id.photo_list).getChildAt(0).performLongClick();
        clickDialogButton(ShadowDialog.getLatestDialog(), albums.getString(R.string.ok));
        AppServer.waitFor(() -> albums.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(albums, R.id.photo_list));
        assertEquals(1, me().getAsJsonArray("albums").size());
    }

    @Test
    public void albumsRefuseWithoutPermissionNonVideoAndOversize() throws Exception {
        AppServer.signIn("profile-albums-bad", 2);
        MainActivity main = meTab().get();
        main.findViewById(R.id.album).performClick();
        AlbumsActivity albums = next(main, AlbumsActivity.class).get();
        AppServer.waitFor(() -> albums.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        albums.findViewById(R.id.btn_video).performClick();
        // Without permission the video button only shows a toast.
        assertEquals(albums.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());

        grantStorageAndCamera();
        albums.findViewById(R.id.btn_video).performClick();
        // A file that does not parse as a video is refused with error_video.
        answer(albums, null, new Intent().setData(picked("song.mp3", new byte[]{1, 2, 3})));
        assertEquals(albums.getString(R.string.error_video), ShadowToast.getTextOfLatestToast());
        // A file manager hands back a file uri, whose type the resolver cannot tell.
        albums.findViewById(R.id.btn_upload).performClick();
        // A file uri with no extension gives the resolver no type, and the upload path refuses it
        // as a non-image.
        answer(albums, null, new Intent().setData(Uri.fromFile(new File("/sdcard/Download/beach"))));
        assertEquals(albums.getString(R.string.error_image), ShadowToast.getTextOfLatestToast());
        albums.findViewById(R.id.btn_video).performClick();
        // 20 * 1024 * 1024 + 1 = 20971521 bytes is one byte over the limit and is refused with
        // max_file_size.
        answer(albums, null, new Intent().setData(picked("long.mp4", mp4(600, 20 * 1024 * 1024 + 1))));
        assertEquals(albums.getString(R.string.max_file_size), ShadowToast.getTextOfLatestToast());
        // Runs any posted work, so the check below would see an upload that had started anyway.
        idle();
        assertEquals(0, me().getAsJsonArray("videos").size());

        // 20 MiB exactly is still taken.
        albums.findViewById(R.id.btn_video).performClick();
        // Exactly 20971520 bytes is accepted, so the size limit is inclusive.
        answer(albums, null, new Intent().setData(picked("full.mp4", mp4(590, 20 * 1024 * 1024))));
        AppServer.waitFor(() -> count(albums, R.id.video_list) == 1);
    }

    /** The device's context, noting the packages that the app grants access to a uri. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Grants extends ShadowContextImpl {
        /**
         * Static and shared by every context shadow, so the test clears it right before the step
         * it checks.
         */
        static final List<String> to = new ArrayList<>();

        @Implementation
        protected void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            // Records the package the grant was made to and grants nothing.
            to.add(toPackage);
        }
    }

    @Test
    @Config(shadows = Grants.class)
    public void albumsPhotoGoesToAnyCropperAfterTheScreenIsRecreated() throws Exception {
        AppServer.signIn("profile-albums-recreated", 2);
        MainActivity main = meTab().get();
        grantStorageAndCamera();
        List<String> croppers = List.of("com.example.crop", "com.example.photoeditor");
        for (String app : croppers) {
            ComponentName crop = new ComponentName(app, app + ".Crop");
            IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(main.getPackageManager()).addActivityIfNotPresent(crop);
            shadowOf(main.getPackageManager()).addIntentFilterForActivity(crop, filter);
        }
        main.findViewById(R.id.album).performClick();
        ActivityController<AlbumsActivity> albums = next(main, AlbumsActivity.class);
        albums.get().findViewById(R.id.btn_camera).performClick();
        // The system recreates the screen while the camera is open.
        AlbumsActivity again = albums.recreate().get();
        AppServer.waitFor(() -> again.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        // Drops grants made while the screens were opening, so only grants made for the crop step
        // are checked.
        Grants.to.clear();
        answer(again, png(Color.RED), null);
        // The app must grant uri access to every package that can handle the crop, not only one.
        assertTrue(Grants.to.toString(), Grants.to.containsAll(croppers));
        answer(again, png(Color.BLUE), new Intent());
        AppServer.waitFor(() -> count(again, R.id.photo_list) == 1);
    }

    static void saveSays(AuthActivity auth, int message) throws Exception {
        // Waits for the expected toast rather than reading it at once, because the save may go
        // through the server first.
        auth.findViewById(R.id.save).performClick();
        AppServer.waitFor(() -> auth.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills one photo slot of the verification screen: the sheet's row (0 file, 1 camera), the picked or shot image, the crop. */
    static void fillPhoto(AuthActivity auth, int slot, int row) throws Exception {
        auth.findViewById(slot).performClick();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(row).performClick();
        // The slot's resource id goes into the file name, so each slot gets a distinct file.
        if (row == 0) answer(auth, null, new Intent().setData(picked("face" + slot + ".png", png(Color.CYAN))));
        else answer(auth, png(Color.MAGENTA), null);
        answer(auth, png(Color.GRAY), new Intent());
        // After the crop, the latest dialog is the upload progress; the slot is filled once it
        // stops showing.
        Dialog uploading = ShadowDialog.getLatestDialog();
        AppServer.waitFor(() -> !uploading.isShowing());
    }

    @Test
    public void videoVerificationFromMeTab() throws Exception {
        AppServer.signIn("profile-auth", 2);
        MainActivity main = meTab().get();
        grantStorageAndCamera();
        main.findViewById(R.id.real_auth).performClick();
        AuthActivity auth = next(main, AuthActivity.class).get();
        AppServer.waitFor(() -> auth.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        // A user who has never submitted sees the no_submit status.
        assertEquals(auth.getString(R.string.no_submit), text(auth, R.id.certification_status));

        // Each empty slot says so, in order, until all are filled.
        saveSays(auth, R.string.avatar_need);
        fillPhoto(auth, R.id.avatar, 0);
        saveSays(auth, R.string.photoOne_need);
        fillPhoto(auth, R.id.photoOne, 1);
        saveSays(auth, R.string.photoTwo_need);
        fillPhoto(auth, R.id.photoTwo, 0);
        saveSays(auth, R.string.photoThree_need);
        fillPhoto(auth, R.id.photoThree, 0);
        saveSays(auth, R.string.video_need);
        auth.findViewById(R.id.video_btn).performClick();
        answer(auth, null, new Intent().setData(picked("me.mp4", mp4(5, 4096))));
        // The play overlay is hidden once the video has been uploaded.
        AppServer.waitFor(() -> auth.findViewById(R.id.video_play).getVisibility() == View.GONE);
        ((EditText) auth.findViewById(R.id.intro)).setText("It's me");
        saveSays(auth, R.string.submit_success);
        AppServer.waitFor(() -> text(auth, R.id.certification_status).equals(auth.getString(R.string.under_review)));

        // Reads the submission the server stored for this user through api/audit/info.
        JsonObject video = AppServer.post("api/audit/info", token(), uid(), "{}").getAsJsonObject("data").getAsJsonObject("video");
        assertEquals(1, video.get("status").getAsInt());
        assertEquals("It's me", video.get("intro").getAsString());
        for (String k : new String[]{"avatar", "photoOne", "photoTwo", "photoThree"})
            assertTrue(k, video.get(k).getAsString().endsWith(".jpg"));
        assertTrue(video.get("video").getAsString().endsWith(".mp4"));
        // Verification media are kept apart from the account's albums and videos.
        assertEquals(0, me().getAsJsonArray("albums").size() + me().getAsJsonArray("videos").size());

        // Under review: a new submission is refused.
        saveSays(auth, R.string.repeat_submit);

        // Opened again, the earlier submission is loaded.
        main.findViewById(R.id.real_auth).performClick();
        AuthActivity again = next(main, AuthActivity.class).get();
        AppServer.waitFor(() -> again.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        // A newly opened screen loads the earlier submission's intro and video state.
        assertEquals("It's me", ((EditText) again.findViewById(R.id.intro)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.video_play).getVisibility());
        saveSays(again, R.string.repeat_submit);
    }

    @Test
    public void coinLedgerPagesAndRefreshes() throws Exception {
        String uid = AppServer.signIn("profile-ledger", 2);
        // Thirteen purchases, each with a distinct purchase token, give the ledger more entries
        // than the first page holds.
        for (int i = 0; i < 13; i++)
            AppServer.post("api/pay/google", token(), uid, "{\"productId\":\"1001\",\"purchaseToken\":\"ledger-" + i + "\"}");
        MainActivity main = meTab().get();
        main.findViewById(R.id.award_record).performClick();
        AwardRecordActivity ledger = next(main, AwardRecordActivity.class).get();
        // The first page holds 12 rows, and the top one is a recharge.
        AppServer.waitFor(() -> count(ledger, R.id.rv_list) == 12);
        RecyclerView rows = list(ledger, R.id.rv_list);
        assertTrue(text(rows.getChildAt(0), R.id.name), text(rows.getChildAt(0), R.id.name).startsWith("Recharge +100"));

        // Pull up, pull up again past the end, pull down (each run to rest after the server's reply).
        SmartRefreshLayout refresh = ledger.findViewById(R.id.refresh_layout);
        // Pulling up loads the next page, bringing the list to 14 rows.
        PeopleJobsTest.pull(refresh, false);
        assertEquals(14, count(ledger, R.id.rv_list));
        // Pulling up again past the end loads nothing more.
        PeopleJobsTest.pull(refresh, false);
        assertEquals(14, count(ledger, R.id.rv_list));
        // Pulling down reloads from the start, back to the 12 rows of the first page.
        PeopleJobsTest.pull(refresh, true);
        assertEquals(12, count(ledger, R.id.rv_list));
    }

    @Test
    public void settingsClearChatCacheAndFeedbackEntry() throws Exception {
        String uid = AppServer.signIn("profile-settings", 2);
        MainActivity main = meTab().get();
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The inserts run on a separate thread and are joined before the test goes on, because
        // Room refuses database access on the main thread by default.
        Thread insert = new Thread(() -> {
            db.chatMsgDao().insertAll(new ChatMsg(Integer.parseInt(uid), 1001, "Ann", "", 1, "{}", false, 0, true, 1L, true, false)).blockingGet();
            db.chatUserListDao().insertAll(new ChatUserList(Integer.parseInt(uid), 1001, "Ann", "", "hi", 1L));
        });
        insert.start();
        insert.join();
        main.findViewById(R.id.my_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class).get();

        int messages = rows(db, "chat_message_table"), chats = rows(db, "chat_user_list_table");
        assertTrue(messages > 0 && chats > 0);
        settings.findViewById(R.id.clear_cache).performClick();
        // Cancel in the confirmation dialog leaves both chat tables as they were.
        clickDialogButton(ShadowDialog.getLatestDialog(), settings.getString(R.string.lab_cancel));
        idle();
        assertEquals(messages, rows(db, "chat_message_table"));
        assertEquals(chats, rows(db, "chat_user_list_table"));

        settings.findViewById(R.id.clear_cache).performClick();
        // OK clears both the message table and the chat list table.
        clickDialogButton(ShadowDialog.getLatestDialog(), settings.getString(R.string.ok));
        AppServer.waitFor(() -> rows(db, "chat_message_table") == 0 && rows(db, "chat_user_list_table") == 0);

        settings.findViewById(R.id.feed).performClick();
        Intent feed = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
    }

    static int rows(AppDatabase db, String table) {
        // COUNT(*) always returns exactly one row, so moveToFirst lands on it; the table name is
        // concatenated into the query, so only fixed names are passed.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void coinLedgerLoadsAPageAgainAfterAFailedLoadAndNoticesItsRowsAsAdded() throws Exception {
        String uid = AppServer.signIn("profile-ledger-notices", 2);
        for (int i = 0; i < 13; i++)
            AppServer.post("api/pay/google", token(), uid, "{\"productId\":\"1001\",\"purchaseToken\":\"ledger-notices-" + i + "\"}");
        // Opens the ledger directly rather than through the Me tab.
        AwardRecordActivity ledger = PeopleListsTest.open(AwardRecordActivity.class);
        // noticed[0] is read at the end, after the failed load and the retry.
        int[] noticed = PeopleListsTest.noticed(ledger.findViewById(R.id.rv_list));
        SmartRefreshLayout refresh = ledger.findViewById(R.id.refresh_layout);
        // Replaces the server's handling of the ledger route with null and keeps the earlier value
        // in served, so the first pull up fails.
        Object served = PeopleListsTest.route("api/account/logs", null);
        try {
            PeopleJobsTest.pull(refresh, false);
        } finally {
            // Restores the route in finally, so the retry and the other tests see the normal
            // ledger even if the failing pull throws.
            PeopleListsTest.route("api/account/logs", served);
        }
        PeopleJobsTest.pull(refresh, false);
        // 14 matches the two-page count in coinLedgerPagesAndRefreshes, so the failed load must
        // not have used up the second page, which the retry then adds.
        assertEquals(14, noticed[0]);
    }
}
