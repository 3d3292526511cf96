/*
 * Tests for behaviour driven by canned network replies, which each test places in answers keyed by
 * request path before the request is made. Ad data reaches adDataFile in two ways:
 * launchWithCachedAds fetches it at startup and waits for the cache, and cache writes the file
 * directly. From that data the tests check the demo screen opened on a status change, the exit
 * screen's ad rows and policy link, and the promoted-apps screen. A store-listing page drives the
 * version check.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sm.edgelight.activities.AdvertisementActivity;
import com.sm.edgelight.activities.DemoActivity;
import com.sm.edgelight.activities.ExitActivity;
import com.sm.edgelight.activities.MainActivity;
import com.sm.edgelight.activities.PrivacyPolicyActivity;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.utils.AdBinder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Jobs 10, 12, 13 and 14: what the ad server and the store listing drive. */
public class ServerJobsTest extends AppTest {

    /**
     * Its softwareVersion span is filled by String.format with the listed version, which the tests
     * set equal to or different from the installed one.
     */
    private static final String LISTING = "<html><body><span itemprop=\"softwareVersion\">%s</span>"
            + "<span itemprop=\"datePublished\">December 1, 2026</span></body></html>";

    /**
     * Waiting until the cached JSON is non-empty ensures later screens read this reply, not an
     * empty cache.
     */
    private Activity launchWithCachedAds(String json) throws Exception {
        answers.put("/app/getAds", json);
        Activity home = Screens.launch();
        waitFor(() -> !AdBinder.getAdDataJson(app).isEmpty());
        return home;
    }

    /**
     * MODE_PRIVATE replaces any earlier content of adDataFile, so each call leaves exactly this
     * JSON.
     */
    private void cache(String json) throws Exception {
        try (FileOutputStream outputStream = app.openFileOutput("adDataFile", Context.MODE_PRIVATE)) {
            outputStream.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void startCachesTheAdDataAndAChangedStatusOpensTheDemoScreen() throws Exception {
        Activity home = launchWithCachedAds(adJson(false, "A", "B"));
        assertTrue(AdBinder.getAdDataJson(app).contains("\"appName\":\"B\""));
        // With no status change the flag is stored false and home starts nothing.
        assertFalse(prefs.getValue("isStatusChanged", true));
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second launch with changed status true finishes home and opens the demo screen, which
        // shows the sample app's fields and links to its store page.
        answers.put("/app/getAds", adJson(true, "A", "B"));
        Activity again = Screens.launch();
        waitFor(again::isFinishing);
        DemoActivity demo = startNext(again, DemoActivity.class);
        assertEquals("Sample", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        assertEquals("Our new app", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        click(demo.findViewById(R.id.tvNavigate));
        assertEquals("market://sample", shadowOf(demo).getNextStartedActivity().getDataString());
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
    }

    @Test
    public void exitShowsDistinctCachedAppsThatAskBeforeTheStoreAndThePolicy() throws Exception {
        // Five cached apps fill both rows; here the four slots show four different names.
        Activity home = launchWithCachedAds(adJson(false, "A", "B", "C", "D", "E"));
        home.onBackPressed();
        ExitActivity exit = startNext(home, ExitActivity.class);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llHorizontal2).getVisibility());
        Set<String> names = new HashSet<>();
        for (int id : new int[]{R.id.tvAds1, R.id.tvAds2, R.id.tvAds3, R.id.tvAds4}) {
            names.add(((TextView) exit.findViewById(id)).getText().toString());
        }
        assertEquals(4, names.size());

        // Tapping an ad first asks; only Yes opens the store link of the app named in that slot.
        click(exit.findViewById(R.id.llAds1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tvYes));
        String first = ((TextView) exit.findViewById(R.id.tvAds1)).getText().toString();
        assertEquals("market://" + first, shadowOf(exit).getNextStartedActivity().getDataString());

        click(exit.findViewById(R.id.rlPolicy));
        PrivacyPolicyActivity policy = startNext(exit, PrivacyPolicyActivity.class);
        assertEquals("https://example.org/privacy", shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());

        // No closes the exit screen.
        click(exit.findViewById(R.id.btnNo));
        assertTrue(exit.isFinishing());

        // With ads removed the ad area stays hidden, and the policy still has the cached URL.
        prefs.setValue(AppPref.REMOVE_ADS_KEY, true);
        ExitActivity adFree = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, adFree.findViewById(R.id.rlAdLayout).getVisibility());
        click(adFree.findViewById(R.id.rlPolicy));
        policy = startNext(adFree, PrivacyPolicyActivity.class);
        assertEquals("https://example.org/privacy", shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());
        // With the cache deleted, a tap must still open the policy screen.
        app.deleteFile("adDataFile");
        click(adFree.findViewById(R.id.rlPolicy));
        startNext(adFree, PrivacyPolicyActivity.class);
    }

    @Test
    public void exitShowsOneRowForTwoAppsNoneForThreeAndFetchesWithoutACache() throws Exception {
        // Two cached apps show the ad area with only its top row. Three hide the whole area. With
        // no cache the screen fetches four and shows the lower row once they arrive.
        cache(adJson(false, "A", "B"));
        ExitActivity two = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.rlAdLayout).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.llHorizontal2).getVisibility());

        cache(adJson(false, "A", "B", "C"));
        ExitActivity three = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, three.findViewById(R.id.rlAdLayout).getVisibility());

        app.deleteFile("adDataFile");
        answers.put("/app/getAds", adJson(false, "A", "B", "C", "D"));
        ExitActivity fetched = Robolectric.buildActivity(ExitActivity.class).setup().get();
        View lowerRow = fetched.findViewById(R.id.llHorizontal2);
        waitFor(() -> lowerRow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lowerRow.getVisibility());
    }

    @Test
    public void anotherListedVersionShowsTheUpdateDialog() throws Exception {
        // Listed version 2.0 differs from the installed one, so the dialog ends with it. Update
        // Now opens the app's store page and finishes home.
        answers.put("/store/apps/details", String.format(LISTING, "2.0"));
        Activity home = Screens.launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tvAppVersion)).getText().toString().endsWith("2.0"));
        click(update.findViewById(R.id.tvUpdateNow));
        assertEquals("market://details?id=com.sm.edgelight", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSameVersionShowsNoUpdateDialog() throws Exception {
        answers.put("/store/apps/details", String.format(LISTING, "1.0"));
        Screens.launch();
        waitFor(() -> served.contains("/store/apps/details"));
        // The checker's thread posts its answer to the main looper as it ends.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are found by a stack frame naming PlayStoreChecker. Each join waits at most
            // 10000 ms, so a stuck thread delays the test instead of hanging it.
            if (Arrays.toString(thread.getStackTrace()).contains("PlayStoreChecker")) {
                thread.join(10000);
            }
        }
        // Runs whatever the thread posted, so a dialog, if one was made, exists before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateIconListsThePromotedAppsOnlineAndTellsWhenOffline() throws Exception {
        // Three cached apps give three rows. Confirming row 1 opens B's store link, so rows keep
        // the cache order.
        Activity home = launchWithCachedAds(adJson(false, "A", "B", "C"));
        click(home.findViewById(R.id.ivAppCenter));
        AdvertisementActivity ads = startNext(home, AdvertisementActivity.class);
        RecyclerView list = ads.findViewById(R.id.rvAdvertise);
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list.getRootView());
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlAppAdv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        assertEquals("market://B", shadowOf(ads).getNextStartedActivity().getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the icon starts no screen and shows a dialog with a close button
        // instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(home.findViewById(R.id.ivAppCenter));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).isShown());
    }
}
