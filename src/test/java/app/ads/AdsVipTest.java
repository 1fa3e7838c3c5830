/*
 * Drives a locked app under Robolectric and checks its banner, the interstitial that may come
 * before the position composer, purchase handling and the privacy menu item. Ad, billing and
 * consent singletons are cleared before and after each test. menuItem opens the main-menu dialog
 * and clicks a button that find locates by its text.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import bannerads.BannerAdManager;
import bannerads.InterstitialAdManager;
import consent.ConsentManager;
import consent.PrivacyForm;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.ChessSplashActivity;
import elmelio.chess.ComposeChessBoardActivity;
import elmelio.chess.MainScreen;
import elmelio.chess.R;

/** A locked app: its banners, interstitial, VIP purchase and privacy options, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsVipTest {

    /** The ad singletons are process-wide: each test starts from a fresh process's state. */
    @Before
    @After
    public void resetAdSingletons() {
        // Nulling the INSTANCE fields and the ad managers' settings drops whatever the previous
        // test built, so each test gets managers created afresh.
        AdManager.INSTANCE = null;
        BillingManager.INSTANCE = null;
        BannerAdManager.getInstance().settings = null;
        InterstitialAdManager.getInstance().settings = null;
        // Consent defaults: the update succeeds and consent is not required, the case in which the
        // privacy item is absent from the menu.
        ConsentManager.failUpdateForTest = false;
        ConsentManager.setStatusForTest(ConsentManager.NOT_REQUIRED);
    }

    @Test
    public void lockedStartShowsTheAdMobBanner() {
        ChessAppActivity activity = MainScreen.start();
        assertFalse(activity.host.isAppUnlocked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admobMainBanner).getVisibility());
    }

    @Test
    public void interstitialShowsBeforeTheComposerOpens() {
        ChessAppActivity activity = MainScreen.start();
        // Within three minutes of the ads SDK launch no interstitial shows: the composer opens at once.
        menuItem(activity, R.string.term_menu_my_game_position);
        // With no ad, the composer's intent is queued at once and LastAdShownTime keeps its
        // default of zero.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.host.prefs.getLong("LastAdShownTime", 0));

        // Four minutes later (the SDK times are real-clock preferences).
        long earlier = System.currentTimeMillis() - 4 * 60 * 1000L;
        // Both SDK times are set four minutes back, past the three-minute window; commit writes
        // synchronously, so the next click reads them.
        activity.host.prefs.edit().putLong("KEY_ADS_SKD_LAUNCH_TIME", earlier)
                .putLong("KEY_ADMOB_SKD_LOAD_TIME", earlier).commit();
        menuItem(activity, R.string.term_menu_my_game_position);
        assertNull("the ad is on screen", shadowOf(activity).getNextStartedActivity());
        MainScreen.idle();
        // Once the looper runs, the ad has been shown (LastAdShownTime holds a positive time) and
        // only then is the composer started.
        assertTrue(activity.host.prefs.getLong("LastAdShownTime", 0) > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeChessBoardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelledPurchaseLeavesTheAppLocked() {
        ChessAppActivity activity = MainScreen.start();
        menuItem(activity, R.string.term_menu_vip);
        // The VIP item starts an ACTION_VIEW intent, which is checked and consumed here.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The store's answer to a purchase flow on the client the app kept: cancelled.
        BillingManager.getInstance().billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().build());
        // Idling delivers the store's cancelled answer; the app must stay locked and keep its
        // banner.
        MainScreen.idle();
        assertFalse(activity.host.isAppUnlocked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admobMainBanner).getVisibility());
    }

    @Test
    public void purchaseHandedInUnlocksAndHidesTheAds() {
        ChessAppActivity activity = MainScreen.start();
        // Each of these two purchases misses one condition: the first is the right product but
        // pending, the second is purchased but another product.
        BillingClient.deliverPurchaseForTest(new Purchase("ad_free", "t1", Purchase.PurchaseState.PENDING, false));
        BillingClient.deliverPurchaseForTest(new Purchase("other", "t2", Purchase.PurchaseState.PURCHASED, false));
        MainScreen.idle();
        assertFalse("a pending or other purchase unlocks nothing", activity.host.isAppUnlocked());

        // Only product ad_free in state PURCHASED unlocks: it stores AppUnlocked and hides the
        // banner.
        BillingClient.deliverPurchaseForTest(new Purchase("ad_free", "t1", Purchase.PurchaseState.PURCHASED, false));
        MainScreen.idle();
        assertTrue(activity.host.prefs.getBoolean("AppUnlocked", false));
        assertEquals(View.GONE, activity.findViewById(R.id.admobMainBanner).getVisibility());
    }

    @Test
    public void privacyOptionsShowTheFormForConsentStatus3() {
        // OBTAINED is the consent status the test name calls 3; with it the menu offers privacy
        // options.
        ConsentManager.setStatusForTest(ConsentManager.OBTAINED);
        ChessAppActivity activity = splashThenMain();
        menuItem(activity, R.string.term_button_privacy_options);
        assertEquals(activity, PrivacyForm.shownOn);
        MainScreen.idle();

        // Back at NOT_REQUIRED, the reopened menu must lack the privacy item.
        ConsentManager.setStatusForTest(ConsentManager.NOT_REQUIRED);
        activity.findViewById(R.id.btnMenu).performClick();
        MainScreen.idle();
        assertNull(find(activity, R.string.term_button_privacy_options));
    }

    @Test
    public void consentFailureStillOpensTheMainScreen() {
        // The consent update fails, yet the splash must still hand over to the main screen.
        ConsentManager.failUpdateForTest = true;
        assertNotNull(splashThenMain());
    }

    private static ChessAppActivity splashThenMain() {
        ChessSplashActivity splash = Robolectric.buildActivity(ChessSplashActivity.class).setup().get();
        // Advances the main looper three seconds, running the splash's tasks due by then; the main
        // screen must have been started by that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChessAppActivity.class.getName(), next.getComponent().getClassName());
        ChessAppActivity activity = Robolectric.buildActivity(ChessAppActivity.class, next).setup().get();
        MainScreen.idle();
        // Any dialog left up after start is dismissed, so the dialog that menuItem searches is the
        // menu.
        if (MainScreen.dialog() != null) MainScreen.dialog().dismiss();
        return activity;
    }

    /** Opens the main menu and clicks the item with that text. */
    private static void menuItem(ChessAppActivity activity, int text) {
        activity.findViewById(R.id.btnMenu).performClick();
        MainScreen.idle();
        Button item = find(activity, text);
        assertNotNull(activity.getString(text) + " in the menu", item);
        item.performClick();
    }

    private static Button find(ChessAppActivity activity, int text) {
        return find((ViewGroup) MainScreen.dialog().getWindow().getDecorView(), activity.getString(text));
    }

    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A button whose text equals the label wins; otherwise a view group is searched
            // recursively, so the first match in child order, depth first, is returned.
            Button found = child instanceof Button && text.contentEquals(((Button) child).getText()) ? (Button) child
                    : child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) return found;
        }
        // Null when no button carries that text; menuItem fails on this, and the privacy test
        // expects it.
        return null;
    }
}
