/*
 * These tests drive the light and notch screen through its seek bars, switch, radio button and
 * colour dialog. Values are saved as a tap on the preview opens the wallpaper chooser, and the
 * first test reads them back two ways: from the preferences, and from a new screen built from
 * those preferences. The second test changes values and then checks that the restore icon puts
 * every control back to its default.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.SeekBar;

import com.sm.edgelight.activities.LightNotchActivity;
import com.sm.edgelight.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: light and notch, with its floors, its scaled values and its colour picker. */
public class LightNotchTest extends AppTest {

    /**
     * setProgress fires the bar's change listener, so the screen reacts as it would to a drag.
     */
    private static void progress(Activity screen, int id, int value) {
        ((SeekBar) screen.findViewById(id)).setProgress(value);
    }

    private static int progressOf(Activity screen, int id) {
        return ((SeekBar) screen.findViewById(id)).getProgress();
    }

    /**
     * Raw bar positions and saved values differ: corners and notch width are stored at three times
     * the bar value and notch height at twice it, while the lock-screen width is stored as is.
     */
    @Test
    public void editsApplyScaledValuesThatReadBack() throws Exception {
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvLightNotch));
        LightNotchActivity screen = startNext(home, LightNotchActivity.class);
        // The wallpaper's top speed is 20.
        progress(screen, R.id.sbLightSpeed, 60);
        // SeekBar clamps any value above its maximum, so 60 reads back as 20.
        assertEquals(20, progressOf(screen, R.id.sbLightSpeed));
        progress(screen, R.id.sbLightSpeed, 1);
        progress(screen, R.id.sbLightWidth, 2);
        progress(screen, R.id.sbLightWidthLockScreen, 30);
        progress(screen, R.id.sbLightTopCorner, 10);
        progress(screen, R.id.sbLightBottomCorner, 7);
        // Speed 1 and width 2 both end up at 5, which is the floor the screen sets for these two
        // bars.
        assertEquals(5, progressOf(screen, R.id.sbLightSpeed));
        assertEquals(5, progressOf(screen, R.id.sbLightWidth));
        // Turning the notch on shows its settings group, which holds the notch width and height
        // bars used next.
        click(screen.findViewById(R.id.swNotch));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clNotchSetting).getVisibility());
        progress(screen, R.id.sbNotchWidth, 40);
        progress(screen, R.id.sbNotchHeight, 30);
        // Picking the fourth style radio button is saved as wallpaperLightStyle 4.
        click(screen.findViewById(R.id.rbStyle4));

        click(screen.findViewById(R.id.cvColor1));
        // Confirming the dialog without a choice still gives the swatch a colour other than
        // AppConstants.colorBlue; that colour is what color1 must hold.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        int chosen = ((CardView) screen.findViewById(R.id.cvColor1)).getCardBackgroundColor().getDefaultColor();
        assertNotEquals(AppConstants.colorBlue, chosen);

        click(screen.findViewById(R.id.cvPreview));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(5, prefs.getValue("cycleSpeed", 0));
        assertEquals(5, prefs.getValue("borderSize", 0));
        assertEquals(30, prefs.getValue("borderSizeLockScreen", 0));
        // Top corner 10 times 3 gives 30.
        assertEquals(30, prefs.getValue("radiusTop", 0));
        // Bottom corner 7 times 3 gives 21.
        assertEquals(21, prefs.getValue("radiusBottom", 0));
        // Notch width 40 times 3 gives 120.
        assertEquals(120, prefs.getValue("notchWidth", 0));
        // Notch height 30 times 2 gives 60.
        assertEquals(60, prefs.getValue("notchHeight", 0));
        assertEquals(true, prefs.getValue("enable_notch", false));
        assertEquals(4, prefs.getValue("wallpaperLightStyle", 0));
        assertEquals(chosen, prefs.getValue("color1", 0));
        assertEquals("lightWallpaper", prefs.getValue("wallpaperStyle", ""));

        // A new screen built from the saved preferences shows the raw bar positions again, so
        // loading divides by the same factors that saving multiplied by.
        LightNotchActivity again = Robolectric.buildActivity(LightNotchActivity.class).setup().get();
        assertEquals(10, progressOf(again, R.id.sbLightTopCorner));
        assertEquals(7, progressOf(again, R.id.sbLightBottomCorner));
        assertEquals(40, progressOf(again, R.id.sbNotchWidth));
        assertEquals(30, progressOf(again, R.id.sbNotchHeight));
    }

    @Test
    public void restoreResetsTheScreenWithAToast() {
        LightNotchActivity screen = Robolectric.buildActivity(LightNotchActivity.class).setup().get();
        // The restore icon stays hidden until something differs from the defaults.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivRestore).getVisibility());
        progress(screen, R.id.sbLightWidth, 50);
        click(screen.findViewById(R.id.cvColor4));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Once width and colour have changed, the icon is no longer INVISIBLE.
        assertNotEquals(View.INVISIBLE, screen.findViewById(R.id.ivRestore).getVisibility());

        click(screen.findViewById(R.id.ivRestore));
        assertEquals(screen.getString(R.string.reset_light_notch), ShadowToast.getTextOfLatestToast());
        // After the restore, width is back to 20, the fourth swatch is back to its yellow default
        // of rgb(255, 237, 6), the icon is hidden again, and resetLightNotch has been written as
        // false.
        assertEquals(20, progressOf(screen, R.id.sbLightWidth));
        assertEquals(Color.rgb(255, 237, 6), ((CardView) screen.findViewById(R.id.cvColor4)).getCardBackgroundColor().getDefaultColor());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivRestore).getVisibility());
        assertEquals(false, prefs.getValue("resetLightNotch", true));
    }
}
