package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.GraphicsMode;

/** Jobs 1 and 2: the home screen and the live-wallpaper switch. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    @Test
    public void homeShowsToolbarCardsAndTheRegularLayout() throws Exception {
        Activity home = Screens.launch();
        Screens.shoot(home.getWindow().getDecorView(), "home");
        assertTrue(home instanceof MainActivity);
        assertEquals("Edge Lighting", ((TextView) home.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivSetting).getVisibility());
        assertNotNull(home.findViewById(R.id.ivAppCenter).getAnimation());
        assertEquals(View.VISIBLE, home.findViewById(R.id.clMain).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainAdsFree).getVisibility());
        for (int id : new int[]{R.id.cvLiveWallpaper, R.id.cvImageWallpaper, R.id.cvLightTheme, R.id.cvLightNotch,
                R.id.cvFireWallPaper, R.id.cvBackgroundImage}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void adFreeLayoutAndSwitchesFollowTheRunningWallpaper() throws Exception {
        prefs.setValue(AppPref.REMOVE_ADS_KEY, true);
        setOurWallpaper();
        Activity home = Screens.launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainAdsFree).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.clMain).getVisibility());
        assertTrue(((SwitchCompat) home.findViewById(R.id.swLiveWallpaper)).isChecked());
        assertTrue(((SwitchCompat) home.findViewById(R.id.swLiveWallpaperAdsFree)).isChecked());
        assertTrue(prefs.getValue("wallpaperLiveService", false));
    }

    @Test
    public void switchOpensTheChooserAndItsResultResyncs() throws Exception {
        Activity home = Screens.launch();
        SwitchCompat live = home.findViewById(R.id.swLiveWallpaper);
        live.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals("lightWallpaper", prefs.getValue("wallpaperStyle", ""));

        setOurWallpaper();
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(((SwitchCompat) home.findViewById(R.id.swLiveWallpaperAdsFree)).isChecked());
        assertTrue(prefs.getValue("wallpaperLiveService", false));

        live.performClick();
        assertEquals(app.getString(R.string.enable_wallpaper), live.getText().toString());
    }
}
