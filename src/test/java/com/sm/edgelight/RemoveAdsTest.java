/*
 * These tests buy ad removal from the home screen and check how the result changes it.
 * BillingStandIn decides whether a purchase is paid, and AppTest resets it to unpaid before each
 * test, so only the paid test changes it, before launch. The in-app icon only appears when the
 * Play Store flag is set before launch. After a paid purchase the test follows the ad-free rate
 * dialog through to the store page; another test cuts the network before the icon is tapped.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hsalf.smilerating.SmileRating;
import com.sm.edgelight.datalayers.storage.AppPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import billing.BillingStandIn;

/** Job 11, and job 10's rate dialog once ads are removed. */
public class RemoveAdsTest extends AppTest {

    private Activity launchFromPlayStore() throws Exception {
        // The flag is set before launch, because the icon's visibility is decided as the screen
        // starts.
        prefs.setValue(AppPref.IS_FROM_PLAY_STORE, true);
        Activity home = Screens.launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivInApp).getVisibility());
        return home;
    }

    /**
     * Taps the in-app icon, then the buy button inside the dialog that tap opened.
     */
    private static void buy(Activity home) {
        click(home.findViewById(R.id.ivInApp));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvBuy));
    }

    @Test
    public void unpaidPurchaseKeepsTheAds() throws Exception {
        Activity home = launchFromPlayStore();
        buy(home);
        // An unpaid answer leaves the preference false and the regular layout on screen.
        assertFalse(prefs.getValue(AppPref.REMOVE_ADS_KEY, false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.clMain).getVisibility());
    }

    @Test
    public void paidPurchaseShowsTheAdFreeHomeAndItsRateDialog() throws Exception {
        BillingStandIn.setPaidForTest(true);
        Activity home = launchFromPlayStore();
        buy(home);
        assertTrue(prefs.getValue(AppPref.REMOVE_ADS_KEY, false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainAdsFree).getVisibility());
        // Once ads are removed, the in-app icon is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ivInApp).getVisibility());

        click(home.findViewById(R.id.ivRateAppAdsFree));
        Dialog rate = ShadowDialog.getLatestDialog();
        SmileRating smileys = rate.findViewById(R.id.ratingView);
        // The dialog window is laid out by hand at 720x1280, so the rating view has a size in
        // which to draw and take touches.
        layout(rate.getWindow().getDecorView());
        // After the clock is moved on three seconds, the fourth smiley is selected and the rate
        // row is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, smileys.getSelectedSmile());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.llRateApp).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP near the view's top-left corner is enough for the rating view to act on
        // the selected smiley: it opens the store page and closes the dialog.
        smileys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("market://details?id=com.sm.edgelight", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void offlineInAppIconTellsThereIsNoInternet() throws Exception {
        Activity home = launchFromPlayStore();
        // With no active network the device counts as offline; this is set after launch, so only
        // the tap on the icon sees it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home.findViewById(R.id.ivInApp));
        // Offline, the tap opens a dialog with a close icon on screen instead of the buy dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).isShown());
    }
}
