/*
 * Drives the app's coin and VIP purchase screens under Robolectric against the local AppServer. It
 * checks, through the server's own API, that goods are granted only when the billing stub approves
 * a purchase. Each test signs in its own user, opens the Me tab or a profile, and steps into
 * RechargeActivity or VipActivity. It then taps pay and reads api/user/my and the account ledger
 * to see what the server recorded. pay() arms the stub's one-shot approval before the click and
 * blocks until the flow has visibly ended, so later assertions read settled server state. The
 * screen helpers come from ProfileJobsTest.
 */
package com.dratevel;

import static com.dratevel.ProfileJobsTest.count;
import static com.dratevel.ProfileJobsTest.list;
import static com.dratevel.ProfileJobsTest.meTab;
import static com.dratevel.ProfileJobsTest.next;
import static com.dratevel.ProfileJobsTest.text;
import static com.dratevel.ProfileJobsTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /**
     * Toast text pay() waits for when a purchase flow ends unpaid;
     * ShadowToast.getTextOfLatestToast() must equal it exactly.
     */
    private static final String CANCELLED = "取消支付";

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, so server state is shared between tests; each test
        // signs in with its own name to keep balances and ledgers apart.
        AppServer.start();
    }

    /** The signed-in user's own data as the server holds it (api/user/my). */
    private static JsonObject my(String uid) throws Exception {
        return AppServer.post("api/user/my", token(), uid, "{}").getAsJsonObject("data");
    }

    /**
     * Asks for up to 100 ledger entries and counts those whose cname starts with prefix; a count
     * of exactly 1 proves a purchase was credited once and not twice.
     */
    private static int ledgerLines(String uid, String prefix) throws Exception {
        int n = 0;
        for (var e : AppServer.post("api/account/logs", token(), uid, "{\"number\":\"100\"}").getAsJsonArray("data"))
            if (e.getAsJsonObject().get("cname").getAsString().startsWith(prefix)) n++;
        return n;
    }

    private static int consumed() {
        // Counts only "PURCHASED" entries, so other logged events do not move the baseline pay()
        // compares against.
        return Collections.frequency(AppEventsLogger.LOGGED, "PURCHASED");
    }

    /** Taps pay and waits for the purchase flow's answer: a toast when it ends unpaid, the consumption when paid. */
    private static void pay(View button, boolean approved) throws Exception {
        // The baseline is taken and old toasts cleared before the click; otherwise an earlier
        // cancel toast or consumption would satisfy the wait at once.
        int before = consumed();
        ShadowToast.reset();
        // Must precede the click: the stub reads and clears the flag inside launchBillingFlow, so
        // it covers this one purchase only.
        if (approved) BillingClient.approveNextPurchaseForTest();
        button.performClick();
        if (approved) AppServer.waitFor(() -> consumed() == before + 1);
        else AppServer.waitFor(() -> CANCELLED.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyCoinsFromMeTab() throws Exception {
        String uid = AppServer.signIn("purchase-coins", 2);
        ActivityController<MainActivity> main = meTab();
        main.get().findViewById(R.id.award_recharge).performClick();
        RechargeActivity recharge = next(main.get(), RechargeActivity.class).get();
        // Products and balance load asynchronously; four rows plus a visible content box mean the
        // screen is ready to buy from.
        AppServer.waitFor(() -> count(recharge, R.id.rv_list) == 4 && recharge.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        assertEquals("100", text(recharge, R.id.balance));
        RecyclerView rows = list(recharge, R.id.rv_list);
        assertEquals("1002", text(rows.getChildAt(1), R.id.balance));

        // Unpaid by default: the message, no coins.
        pay(recharge.findViewById(R.id.google_pay), false);
        // The unpaid flow leaves the starting balance of 100 untouched.
        assertEquals(100, my(uid).get("totalCoins").getAsLong());

        // The second product, paid: verified and credited once, then consumed.
        rows.getChildAt(1).performClick();
        pay(recharge.findViewById(R.id.google_pay), true);
        // 100 starting coins + 550 from the second product = 650, with exactly one matching ledger
        // line below.
        assertEquals(650, my(uid).get("totalCoins").getAsLong());
        assertEquals(1, ledgerLines(uid, "Recharge +550"));

        // The approval was for that one purchase only.
        pay(recharge.findViewById(R.id.google_pay), false);
        // No new approval was armed, so this flow ends unpaid and the total stays 650.
        assertEquals(650, my(uid).get("totalCoins").getAsLong());

        // Back on the Me tab the balance is the new one.
        recharge.finish();
        // Pausing and resuming makes the Me tab show the server's new balance without rebuilding
        // the activity.
        main.pause().resume();
        AppServer.waitFor(() -> text(main.get(), R.id.balance).equals("650"));
    }

    @Test
    public void rechargeOfferedOnProfileWhenCoinsTooFew() throws Exception {
        String uid = AppServer.signIn("purchase-few-coins", 2);
        // Sends a gift to user 1000 before opening that profile; the recharge screen later shows a
        // balance of 0, so the video call meets the insufficient-balance offer.
        AppServer.post("api/gift/send", token(), uid, "{\"toUid\":\"1000\",\"giftId\":\"4\",\"number\":\"1\"}");
        MainActivity main = meTab().get();
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, new Intent(main, UserActivity.class).putExtra("uid", 1000)).setup().get();
        AppServer.waitFor(() -> profile.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.go_video_call).performClick();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(profile.getString(R.string.insufficient_balance), shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the RechargeActivity start is recorded before next() looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        RechargeActivity recharge = next(profile, RechargeActivity.class).get();
        AppServer.waitFor(() -> recharge.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        assertEquals("0", text(recharge, R.id.balance));
    }

    @Test
    public void buyVipUnmasksPhotosAndShowsOnMeTab() throws Exception {
        String uid = AppServer.signIn("purchase-vip", 2);
        ActivityController<MainActivity> main = meTab();
        // Before buying VIP the my_visit view is hidden; its becoming visible after resume is the
        // sign of VIP on the Me tab.
        assertEquals(View.GONE, main.get().findViewById(R.id.my_visit).getVisibility());
        ActivityController<UserActivity> profile = Robolectric.buildActivity(UserActivity.class,
                new Intent(main.get(), UserActivity.class).putExtra("uid", 1002)).setup();
        AppServer.waitFor(() -> profile.get().findViewById(R.id.photo_list_masque).getVisibility() == View.VISIBLE);

        // The masked photos offer VIP.
        profile.get().findViewById(R.id.photo_list_masque).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        ProfileJobsTest.clickDialogButton(offer, profile.get().getString(R.string.ok));
        VipActivity vip = next(profile.get(), VipActivity.class).get();
        AppServer.waitFor(() -> count(vip, R.id.rv_list) == 3 && vip.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        assertEquals(vip.getString(R.string.not_opened_yet), text(vip, R.id.vip_time));

        pay(vip.findViewById(R.id.google_pay), false);
        assertEquals(0, my(uid).get("isVip").getAsInt());

        // The third VIP product is the one credited as "VIP +365 days" in the ledger check below.
        list(vip, R.id.rv_list).getChildAt(2).performClick();
        pay(vip.findViewById(R.id.google_pay), true);
        assertEquals(1, my(uid).get("isVip").getAsInt());
        assertEquals(1, ledgerLines(uid, "VIP +365 days"));

        // The Me tab and the profile, resumed, show it.
        vip.finish();
        main.pause().resume();
        AppServer.waitFor(() -> main.get().findViewById(R.id.my_visit).getVisibility() == View.VISIBLE);
        // The Me tab's is_vip image must have been built from R.drawable.ic_vip.
        assertEquals(R.drawable.ic_vip, shadowOf(((ImageView) main.get().findViewById(R.id.is_vip)).getDrawable()).getCreatedFromResId());
        UserActivity again = Robolectric.buildActivity(UserActivity.class, new Intent(main.get(), UserActivity.class).putExtra("uid", 1002)).setup().get();
        // A fresh profile of user 1002 now settles on no_photo_data with the mask gone, instead of
        // offering VIP.
        AppServer.waitFor(() -> again.findViewById(R.id.no_photo_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.photo_list_masque).getVisibility());
    }
}
