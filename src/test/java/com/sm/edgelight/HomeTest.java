/*
 * These tests start the app at its launcher screen and check the home layout, then the
 * live-wallpaper switches. Preferences and the wallpaper are set before launch, because the
 * asserts at launch show the screen reading both as it starts. The switch test taps through the
 * system chooser, sends the chooser's result back, and counts WallpaperManager.clear() calls
 * through a test shadow whose counter is a static field.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.sm.edgelight.activities.MainActivity;
import com.sm.edgelight.datalayers.storage.AppPref;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/** Jobs 1 and 2: the home screen and the live-wallpaper switch. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsToolbarCardsAndTheRegularLayout() throws Exception {
        Activity home = Screens.launch();
        assertTrue(home instanceof MainActivity);
        assertEquals("Edge Lighting", ((TextView) home.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivSetting).getVisibility());
        // A non-null animation means the centre image is animated as soon as the screen appears.
        assertNotNull(home.findViewById(R.id.ivAppCenter).getAnimation());
        assertEquals(View.VISIBLE, home.findViewById(R.id.clMain).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainAdsFree).getVisibility());
        // isShown is true only if the view and every parent are visible, so this also checks that
        // each card sits in the visible regular layout.
        for (int id : new int[]{R.id.cvLiveWallpaper, R.id.cvImageWallpaper, R.id.cvLightTheme, R.id.cvLightNotch,
                R.id.cvFireWallPaper, R.id.cvBackgroundImage}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void adFreeLayoutAndSwitchesFollowTheRunningWallpaper() throws Exception {
        // Ads marked as removed and this app's service set as wallpaper: both must be in place
        // before launch.
        prefs.setValue(AppPref.REMOVE_ADS_KEY, true);
        setOurWallpaper();
        Activity home = Screens.launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainAdsFree).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.clMain).getVisibility());
        assertTrue(((SwitchCompat) home.findViewById(R.id.swLiveWallpaper)).isChecked());
        assertTrue(((SwitchCompat) home.findViewById(R.id.swLiveWallpaperAdsFree)).isChecked());
        // The screen writes wallpaperLiveService when it finds this app's service running.
        assertTrue(prefs.getValue("wallpaperLiveService", false));
    }

    @Test
    @Config(shadows = ClearCountingWallpaperManager.class)
    public void switchOpensTheChooserAndItsResultResyncs() throws Exception {
        // The counter is static and can outlive a test, so it is zeroed before this one uses it.
        ClearCountingWallpaperManager.clears = 0;
        Activity home = Screens.launch();
        SwitchCompat live = home.findViewById(R.id.swLiveWallpaper);
        // First tap: the screen starts the live-wallpaper chooser and stores the light style as
        // the style to show.
        live.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals("lightWallpaper", prefs.getValue("wallpaperStyle", ""));
        // Cancelling the chooser unchecks the switch and keeps the user's own wallpaper.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(live.isChecked());
        // Zero clears shows that cancelling leaves the current wallpaper alone.
        assertEquals(0, ClearCountingWallpaperManager.clears);

        live.performClick();
        chooser = shadowOf(home).getNextStartedActivity();

        // The service is made the wallpaper before the OK result arrives, as the chooser would
        // leave it; the screen's resync then sees it running.
        setOurWallpaper();
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        // Both switches follow the running wallpaper, so the ad-free one is checked too.
        assertTrue(((SwitchCompat) home.findViewById(R.id.swLiveWallpaperAdsFree)).isChecked());
        assertTrue(prefs.getValue("wallpaperLiveService", false));

        // With this app's wallpaper running, a tap turns it off: the label goes back to the enable
        // text and clear() runs exactly once.
        live.performClick();
        assertEquals(app.getString(R.string.enable_wallpaper), live.getText().toString());
        assertEquals(1, ClearCountingWallpaperManager.clears);
    }

    /** Test-side fill: Robolectric's WallpaperManager.clear() reaches no wallpaper service; this one counts the calls. */
    @Implements(WallpaperManager.class)
    public static class ClearCountingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Robolectric creates the shadow instances itself, so the count is kept in a static field
         * that the test can read.
         */
        static int clears;

        @Implementation
        protected void clear() {
            // super is not called, so a clear() call only raises the count.
            clears++;
        }
    }
}
