/*
 * Robolectric tests that start the app through its launcher activity and tap the home-screen cards
 * and the settings icon. Each test takes the screen a tap opened with startNext, then checks what
 * it shows and what it writes to the shared preferences: wallpaperStyle, wallpaperGif, videoPath
 * and the slider values. They also check that applying starts the system live-wallpaper change
 * screen. Picker results are fed back with receiveResult. Native graphics mode lets real bitmaps,
 * GIFs and thumbnails decode.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sm.edgelight.activities.BackgroundImageActivity;
import com.sm.edgelight.activities.FireWallPaperActivity;
import com.sm.edgelight.activities.ImageWallpaperActivity;
import com.sm.edgelight.activities.LicenseDetailActivity;
import com.sm.edgelight.activities.LightThemeActivity;
import com.sm.edgelight.activities.LiveWallpaperActivity;
import com.sm.edgelight.activities.SettingsActivity;
import com.sm.edgelight.adapter.FireWallpaperAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import pl.droidsonroids.gif.GifDrawable;

/** Jobs 3, 4, 5, 7, 8 and 9: the screens behind the home cards and the settings icon. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTest {

    /**
     * Lays out the window first because a RecyclerView has no view holders before layout; without
     * it findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void tapItem(RecyclerView list, int position) {
        layout(list.getRootView());
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the next
     * start after the previous check.
     */
    private void assertChooserOpened(Activity activity) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void liveWallpaperListsPreviewsAndAppliesTheChosenVideo() throws Exception {
        // Video 8, then light theme 5: the shared index names a theme, not a clip.
        prefs.setValue("videoPath", "android.resource://com.sm.edgelight/" + R.raw.video_08);
        prefs.setValue("wallpaperGif", "4");
        prefs.setValue("wallpaperStyle", "themeWallpaper");
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvLiveWallpaper));
        LiveWallpaperActivity screen = startNext(home, LiveWallpaperActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvLiveWallpaper);
        waitFor(() -> list.getAdapter() != null);
        // The adapter is set later than onCreate, hence the wait; the list then holds ten clips.
        assertEquals(10, list.getAdapter().getItemCount());
        click(screen.findViewById(R.id.cvPreview));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cvApply));
        // Applying with no tap uses the first clip, index 0 and video_01, not the stored video 8
        // or index 4.
        assertEquals("0", prefs.getValue("wallpaperGif", ""));
        assertEquals("android.resource://com.sm.edgelight/" + R.raw.video_01, prefs.getValue("videoPath", ""));
        assertChooserOpened(screen);

        // Row 3 is zero-based: applying it later stores "3" with video_04.
        tapItem(list, 3);
        // Laying out again lets the rows rebind after the tap, so the selection mark of row 3 is
        // visible.
        layout(list.getRootView());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivSelectWallpaper).getVisibility());
        // Thumbnails load for rows other than the chosen one; row 0 is the one checked.
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivVideoThumb)).getDrawable());

        click(screen.findViewById(R.id.cvPreview));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.vvLiveWallpaper).getVisibility());
        click(preview.findViewById(R.id.cvApply));
        assertEquals("3", prefs.getValue("wallpaperGif", ""));
        assertEquals("android.resource://com.sm.edgelight/" + R.raw.video_04, prefs.getValue("videoPath", ""));
        // Applying a clip also switches the style from themeWallpaper to liveWallpaper.
        assertEquals("liveWallpaper", prefs.getValue("wallpaperStyle", ""));
        assertChooserOpened(screen);
    }

    @Test
    public void imageWallpaperPreviewsThePickedImageAndAppliesIt() throws Exception {
        grantStorage();
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvImageWallpaper));
        // The card opens a chooser rather than the image screen; the test returns RESULT_OK with a
        // picked image URI as the user's choice.
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pickedImage()));
        ImageWallpaperActivity screen = startNext(home, ImageWallpaperActivity.class);
        ImageView image = screen.findViewById(R.id.ivImageWallpaper);
        // The drawable may arrive after the screen starts, so the test polls for it.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        click(screen.findViewById(R.id.cvApply));
        // Apply writes image_wallpaper.png into the files directory, the file WallpaperEngineTest
        // saves for the imageWallpaper style.
        File saved = new File(app.getFilesDir(), "image_wallpaper.png");
        waitFor(saved::exists);
        assertTrue(saved.length() > 0);
        assertEquals("imageWallpaper", prefs.getValue("wallpaperStyle", ""));
        assertChooserOpened(screen);
    }

    @Test
    public void imageWallpaperThatCannotBeReadIsNotApplied() throws Exception {
        grantStorage();
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvImageWallpaper));
        Intent picker = shadowOf(home).getNextStartedActivity();
        Uri picked = pickedImage();
        // After the URI is taken, picked.png is overwritten with text, so the image the screen
        // reads on Apply cannot be decoded.
        Files.write(new File(app.getCacheDir(), "picked.png").toPath(), "not an image".getBytes());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        ImageWallpaperActivity screen = startNext(home, ImageWallpaperActivity.class);

        click(screen.findViewById(R.id.cvApply));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A failed save shows the image_not_saved toast, leaves wallpaperStyle unchanged and
        // starts nothing.
        assertEquals(app.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
        assertNotEquals("imageWallpaper", prefs.getValue("wallpaperStyle", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void lightThemePreviewsTheGifAndAppliesIt() throws Exception {
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvLightTheme));
        LightThemeActivity screen = startNext(home, LightThemeActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvLightTheme);
        // There are six themes. Tapping row 2 opens a preview whose GIF view holds a GifDrawable.
        // Applying stores "2" with themeWallpaper.
        assertEquals(6, list.getAdapter().getItemCount());
        tapItem(list, 2);
        Dialog preview = ShadowDialog.getLatestDialog();
        ImageView gif = preview.findViewById(R.id.gifView);
        assertTrue(gif.getDrawable() instanceof GifDrawable);

        click(preview.findViewById(R.id.cvApply));
        assertEquals("2", prefs.getValue("wallpaperGif", ""));
        assertEquals("themeWallpaper", prefs.getValue("wallpaperStyle", ""));
        assertChooserOpened(screen);
    }

    @Test
    public void fireWallpaperSavesTheStyleOfEachPage() throws Exception {
        setOurWallpaper();
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvFireWallPaper));
        FireWallPaperActivity screen = startNext(home, FireWallPaperActivity.class);
        ViewPager pager = screen.findViewById(R.id.vpFireWallpaper);
        // Two tabs, one for each pager page.
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tabLayoutFireWallpaper)).getTabCount());
        // The video page plays the fire clip; the image page shows the fire image.
        String shown = "";
        // The pager's child order need not match page order, so the loop records which child shows
        // the video view and either order passes.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown += pager.getChildAt(i).findViewById(R.id.vvFireWallpaper).getVisibility() == View.VISIBLE ? "video" : "image";
        }
        assertTrue(shown.equals("videoimage") || shown.equals("imagevideo"));
        // Only the video page resumes a video: with the image page made first there is none.
        FireWallpaperAdapter adapter = new FireWallpaperAdapter(new ArrayList<>(Arrays.asList(0, 0)), app);
        adapter.instantiateItem(new FrameLayout(app), 1);
        // The test passes only if playFrom returns without throwing when page 0 was never made.
        adapter.playFrom(0);

        // Apply on the first page, the default current item, stores fireLiveWallpaper with index
        // "0" and finishes the screen.
        click(screen.findViewById(R.id.cvApply));
        assertEquals("fireLiveWallpaper", prefs.getValue("wallpaperStyle", ""));
        assertEquals("0", prefs.getValue("wallpaperGif", ""));
        assertTrue(screen.isFinishing());

        // A fresh screen, taken through pause and resume and moved to page 1, must store
        // fireWallpaper, so the style follows the current page.
        FireWallPaperActivity again = org.robolectric.Robolectric.buildActivity(FireWallPaperActivity.class).setup().pause().resume().get();
        ((ViewPager) again.findViewById(R.id.vpFireWallpaper)).setCurrentItem(1);
        click(again.findViewById(R.id.cvApply));
        assertEquals("fireWallpaper", prefs.getValue("wallpaperStyle", ""));
    }

    @Test
    public void backgroundImageKeepsSlidersOffUntilAnImageIsPickedThenApplies() throws Exception {
        grantStorage();
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvBackgroundImage));
        BackgroundImageActivity screen = startNext(home, BackgroundImageActivity.class);
        SeekBar opacity = screen.findViewById(R.id.sbOpacityLockScreen);
        // Before a pick, the sliders are disabled and a toast asks for an image.
        assertFalse(opacity.isEnabled());
        assertEquals("Please select background image first!", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.rlSelectImage));
        // Answers the screen's own picker with an image; this alone enables the sliders.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(pickedImage()));
        assertTrue(opacity.isEnabled());
        // Left before Preview: no image is saved yet, so a new visit offers no preview.
        BackgroundImageActivity again = org.robolectric.Robolectric.buildActivity(BackgroundImageActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.cvPreview).getVisibility());
        View preview = screen.findViewById(R.id.cvPreview);
        // Preview appears only after the picked image is processed, so the test waits for it.
        waitFor(() -> preview.getVisibility() == View.VISIBLE);
        // Progress 5 reads back as 20: the opacity bar raises values below 20 to 20.
        opacity.setProgress(5);
        assertEquals(20, opacity.getProgress());
        ((SeekBar) screen.findViewById(R.id.sbBlurImage)).setProgress(4);

        // Preview saves background_wallpaper.png and opens a dialog with the image. Apply there
        // stores the style, opacity 20 as imageVisibilityLocked and blur 4 as blurImage.
        click(preview);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.ivWallPaper)).getDrawable());
        assertTrue(new File(app.getFilesDir(), "background_wallpaper.png").exists());
        click(dialog.findViewById(R.id.cvApply));
        assertEquals("backgroungWallpaper", prefs.getValue("wallpaperStyle", ""));
        assertEquals(20, prefs.getValue("imageVisibilityLocked", 0));
        assertEquals(4, prefs.getValue("blurImage", 0));
        assertChooserOpened(screen);
    }

    @Test
    public void settingsOpensTheLicensePage() throws Exception {
        Activity home = Screens.launch();
        click(home.findViewById(R.id.ivSetting));
        SettingsActivity settings = startNext(home, SettingsActivity.class);
        click(settings.findViewById(R.id.tvLicense));
        LicenseDetailActivity license = startNext(settings, LicenseDetailActivity.class);
        // The license page loads a bundled HTML asset into its WebView.
        assertEquals("file:///android_asset/license/licenses.html",
                shadowOf((WebView) license.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }
}
