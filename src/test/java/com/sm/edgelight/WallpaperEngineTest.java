/*
 * Runs the live wallpaper engine against a fake surface and checks pixels of the last posted frame
 * for each style. startEngine sets the style, creates, sizes and shows the engine, then moves time
 * 1400 ms and draws one frame. After that, each frame() runs the next main-looper task, which
 * draws and re-posts the loop. buffer, screen and valid are shared by the holder and the tests:
 * valid turns the canvas off, and screen is what the assertions read. Engine internals,
 * drawRunnable and mediaPlayer, are read by reflection.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sm.edgelight.service.BorderLightingLiveWallpaperService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 16: the wallpaper engine draws each style and follows preference changes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest extends AppTest {

    /**
     * Portrait surface size; the landscape test swaps the sides by replacing buffer.
     */
    private static final int WIDTH = 200, HEIGHT = 400;
    /**
     * Not final, because the landscape test replaces it before startEngine.
     */
    private Bitmap buffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    /** The last frame posted. */
    private Bitmap screen;
    /**
     * When false, lockCanvas returns null and the surface reports itself invalid.
     */
    private boolean valid = true;
    private WallpaperService.Engine engine;

    /**
     * Test-side fill for a Robolectric gap: the engine's own surface is invalid on this host, so
     * it is handed this holder, whose canvas draws into {@link #buffer}; posting copies it to
     * {@link #screen}. While not {@link #valid} it gives no canvas.
     */
    private final SurfaceHolder holder = new SurfaceHolder() {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return valid;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // Copies instead of keeping buffer, so later frames do not alter a bitmap a test
                // already holds.
                screen = buffer.copy(Bitmap.Config.ARGB_8888, false);
            }
        };

        @Override public Canvas lockCanvas() {
            // Every lock draws onto the same buffer without clearing it, so old pixels stay unless
            // the engine paints over them.
            return valid ? new Canvas(buffer) : null;
        }
        @Override public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }
        @Override public void unlockCanvasAndPost(Canvas canvas) {
            surface.unlockCanvasAndPost(canvas);
        }
        @Override public Surface getSurface() {
            return surface;
        }
        @Override public void addCallback(Callback callback) {
        }
        @Override public void removeCallback(Callback callback) {
        }
        @Override public boolean isCreating() {
            return false;
        }
        @Override public void setType(int type) {
        }
        @Override public void setFixedSize(int width, int height) {
        }
        @Override public void setSizeFromLayout() {
        }
        @Override public void setFormat(int format) {
        }
        @Override public void setKeepScreenOn(boolean screenOn) {
        }
        @Override public Rect getSurfaceFrame() {
            return new Rect(0, 0, WIDTH, HEIGHT);
        }
    };

    /** Starts the engine on the fake surface and lets the border grow in fully. */
    private void startEngine(String style) throws Exception {
        prefs.setValue("wallpaperStyle", style);
        BorderLightingLiveWallpaperService service = Robolectric.setupService(BorderLightingLiveWallpaperService.class);
        engine = service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, buffer.getWidth(), buffer.getHeight());
        engine.onVisibilityChanged(true);
        // Moves both the real clock and Robolectric's system clock by 1400 ms, so the grow-in ends
        // whichever clock the engine reads.
        Thread.sleep(1400);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1400));
        frame();
    }

    /** One run of the frame loop, which re-posts itself. */
    private static void frame() {
        // Runs only one task, leaving the re-posted frame queued for the next call.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** How many runs of the frame loop are queued. */
    private int queuedFrames() {
        // Walks the queue's private linked list of messages and counts those whose callback is the
        // engine's drawRunnable: 1 means the loop is running, 0 that it stopped.
        Runnable frame = ReflectionHelpers.getField(engine, "drawRunnable");
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            count += m.getCallback() == frame ? 1 : 0;
        }
        return count;
    }

    private void saveImage(String name, int color) throws Exception {
        // A solid 20×40 image, a tenth of the surface each way, so a matching centre pixel shows
        // the engine drew it over the centre.
        Bitmap image = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream outputStream = new FileOutputStream(new File(app.getFilesDir(), name + ".png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
    }

    /** The placeholder GIF's palette and PNG decoding may shift a channel slightly. */
    private static void assertNear(int expected, int actual) {
        // Each RGB channel may differ by at most 7, and alpha is ignored; on failure the message
        // shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void lightStyleDrawsTheBorderLeavesTheCentreAndFollowsPreferences() throws Exception {
        // Border 20 with square corners: y=4 on the top edge lies inside it and the centre
        // outside.
        prefs.setValue("borderSize", 20);
        prefs.setValue("radiusTop", 0);
        prefs.setValue("radiusBottom", 0);
        startEngine("lightWallpaper");
        // Exactly one queued frame shows each run re-posts once, not several times.
        assertEquals(1, queuedFrames());
        int edge = screen.getPixel(WIDTH / 2, 4);
        assertNotEquals(0, Color.alpha(edge));
        assertNotEquals(Color.BLACK, edge);
        assertEquals(0, Color.alpha(screen.getPixel(WIDTH / 2, HEIGHT / 2)));

        for (String key : new String[]{"color1", "color2", "color3", "color4"}) {
            // With all four border colours red, every point of the border is red, so the next
            // frame's edge pixel is exactly red without restarting the engine.
            prefs.setValue(key, Color.RED);
        }
        frame();
        assertEquals(Color.RED, screen.getPixel(WIDTH / 2, 4));
        // A border of 4 leaves y=8 outside it, so that pixel must be transparent, which requires
        // the engine to clear earlier frames.
        prefs.setValue("borderSize", 4);
        frame();
        assertEquals(0, Color.alpha(screen.getPixel(WIDTH / 2, 8)));
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeBorderLinesTheLandscapeEdges() throws Exception {
        prefs.setValue("radiusTop", 0);
        prefs.setValue("radiusBottom", 0);
        // The landscape buffer is 400 wide by 200 high, so x is checked against HEIGHT and y
        // against WIDTH.
        buffer = Bitmap.createBitmap(HEIGHT, WIDTH, Bitmap.Config.ARGB_8888);
        startEngine("lightWallpaper");
        int edge = screen.getPixel(HEIGHT / 2, 4);
        assertNotEquals(0, Color.alpha(edge));
        assertNotEquals(Color.BLACK, edge);
        assertEquals(0, Color.alpha(screen.getPixel(HEIGHT / 2, WIDTH / 2)));
    }

    @Test
    public void stylesSkipAMissingImageOrCanvas() throws Exception {
        startEngine("imageWallpaper");
        // With no saved image the imageWallpaper style leaves the centre at 0, fully transparent.
        assertEquals(0, screen.getPixel(WIDTH / 2, HEIGHT / 2));

        // With no canvas, frames in the light and theme styles must pass without throwing. Once
        // the surface is valid again and resized, the theme style draws with no index set.
        valid = false;
        prefs.setValue("wallpaperStyle", "lightWallpaper");
        frame();
        prefs.setValue("wallpaperStyle", "themeWallpaper");
        frame();
        valid = true;
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        frame();
        assertNear(0xFFF44336, screen.getPixel(WIDTH / 2, HEIGHT / 2));
    }

    @Test
    public void imageStyleDrawsTheSavedImage() throws Exception {
        saveImage("image_wallpaper", Color.GREEN);
        startEngine("imageWallpaper");
        assertEquals(Color.GREEN, screen.getPixel(WIDTH / 2, HEIGHT / 2));
    }

    @Test
    public void backgroundStyleDrawsTheSavedImageDimmedAndDesaturated() throws Exception {
        saveImage("background_wallpaper", Color.RED);
        prefs.setValue("enableImage", true);
        prefs.setValue("blurImage", 3);
        prefs.setValue("imageVisibilityUnLocked", 50);
        prefs.setValue("imageDeSaturationUnLocked", 100);
        // Desaturation 100 makes red grey, with equal channels, and visibility 50 with blur 3 dims
        // it to a red value between 20 and 60.
        startEngine("backgroungWallpaper");
        int centre = screen.getPixel(WIDTH / 2, HEIGHT / 2);
        assertEquals(Color.red(centre), Color.green(centre));
        assertEquals(Color.green(centre), Color.blue(centre));
        assertTrue("dimmed: " + Integer.toHexString(centre), Color.red(centre) > 20 && Color.red(centre) < 60);

        prefs.setValue("wallpaperStyle", "lightWallpaper");
        frame();
        // Switching to the light style removes the image, leaving the centre transparent.
        assertEquals(0, Color.alpha(screen.getPixel(WIDTH / 2, HEIGHT / 2)));
    }

    @Test
    public void themeAndFireStylesDrawTheirImages() throws Exception {
        // Index "1" picks the second theme GIF: its centre is near 0xFF2196F3 and pixel (1,1) is
        // exactly black.
        prefs.setValue("wallpaperGif", "1");
        startEngine("themeWallpaper");
        assertNear(0xFF2196F3, screen.getPixel(WIDTH / 2, HEIGHT / 2));
        assertEquals(Color.BLACK, screen.getPixel(1, 1));

        prefs.setValue("wallpaperStyle", "fireWallpaper");
        frame();
        assertNear(0xFFE65100, screen.getPixel(WIDTH / 2, HEIGHT / 2));
    }

    @Test
    public void videoStylesPlayTheChosenClipsAndReleaseTheirPlayers() throws Exception {
        // With the preferences as the test leaves them, liveWallpaper starts on video_02.
        startEngine("liveWallpaper");
        MediaPlayer first = ReflectionHelpers.getField(engine, "mediaPlayer");
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.sm.edgelight/" + R.raw.video_02)),
                shadowOf(first).getDataSource());

        // As the live wallpaper screen applies a clip.
        String video = "android.resource://com.sm.edgelight/" + R.raw.video_03;
        prefs.setValue("wallpaperGif", "2");
        prefs.setValue("videoPath", video);
        // The new videoPath is picked up on the next frame: a new player is made for video_03 and
        // the old one reaches END.
        frame();
        MediaPlayer player = ReflectionHelpers.getField(engine, "mediaPlayer");
        assertEquals(DataSource.toDataSource(app, Uri.parse(video)), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        prefs.setValue("wallpaperStyle", "fireLiveWallpaper");
        // fireLiveWallpaper switches the player to its own clip on the next frame.
        frame();
        player = ReflectionHelpers.getField(engine, "mediaPlayer");
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.sm.edgelight/2131623936")),
                shadowOf(player).getDataSource());

        // Destroy releases the current player and stops the loop, so a later preference change
        // queues no frame.
        engine.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        prefs.setValue("wallpaperStyle", "liveWallpaper");
        assertEquals(0, queuedFrames());
    }
}
