package com.sm.edgelight.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.sm.edgelight.R;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.utils.AppConstants;
import com.sm.edgelight.utils.BitmapUtils;
import com.sm.edgelight.utils.MediaResources;
import com.sm.edgelight.utils.logging.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BorderLightingLiveWallpaperService extends WallpaperService {

    String logTag = "BorderLightingLiveWallpaperService";

    @Override
    public Engine onCreateEngine() {
        return new BorderLightingEngine(this);
    }

    public class BorderLightingEngine extends WallpaperService.Engine implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

        private BorderLightingLiveWallpaperService service;
        private int screenWidth;
        private int screenHeight;
        private boolean isVisible;
        private Paint fillPaint;
        private Paint strokePaint;
        private SweepGradient sweepShader;
        private Path borderPath;
        private Path clipPath;
        private SurfaceHolder surfaceHolder;
        private Runnable drawRunnable;
        private Handler handler;
        /**
         * visibleSince and unlockedSince are System.nanoTime values. 0 means not yet set.
         */
        private long visibleSince;
        /**
         * Image visibility and desaturation are percentages from 0 to 100, divided by 100 when
         * drawing.
         */
        private float imageVisibilityUnlocked;
        private float imageVisibilityLocked;
        private float imageDesaturationLocked;
        private float imageDesaturationUnlocked;
        private int blurRadius;
        private ColorMatrix saturationMatrix;
        private ColorMatrix scaleMatrix;
        private Paint bitmapPaint;
        private ColorMatrixColorFilter colorFilter;
        private float borderSize;
        private float borderSizeLockScreen;
        private long unlockedSince;
        private float cycleSpeed;
        private Bitmap backgroundBitmap;
        private boolean keyguardLocked;
        private boolean animationPaused;
        private boolean isLandscape;
        private int color1, color2, color3, color4;
        private SharedPreferences prefs;
        private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
        private int lightStyle = 1;
        private MediaResources gifIds = new MediaResources();
        private AppPref appPref;
        private String wallpaperStyle = "";
        private Movie gifMovie;
        MediaPlayer mediaPlayer;
        private String videoUri;
        private boolean ready;

        private BorderLightingEngine(BorderLightingLiveWallpaperService service) {
            this.service = service;
            drawRunnable = new WallpaperRenderer(BorderLightingEngine.this);
            // The Handler binds to the looper of the thread that creates the engine, and every
            // frame runs there.
            handler = new Handler();
            visibleSince = 0;
            unlockedSince = 0;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;

            appPref = AppPref.getInstance(BorderLightingLiveWallpaperService.this.getApplicationContext());
            prefs = appPref.getSharedPreferencesInstance();
            this.prefListener = new PrefsChangeListener(this);
            prefs.registerOnSharedPreferenceChangeListener(prefListener);

            this.imageVisibilityLocked = prefs.getInt("imageVisibilityLocked", 50);
            this.imageVisibilityUnlocked = prefs.getInt("imageVisibilityUnLocked", 50);
            this.borderSize = prefs.getInt("borderSize", 20);
            this.borderSizeLockScreen = prefs.getInt("borderSizeLockScreen", 20);
            this.imageDesaturationLocked = prefs.getInt("imageDeSaturationLocked", 0);
            this.imageDesaturationUnlocked = prefs.getInt("imageDeSaturationUnLocked", 0);
            this.cycleSpeed = prefs.getInt("cycleSpeed", 10);
            this.color1 = prefs.getInt("color1", AppConstants.colorBlue);
            this.color2 = prefs.getInt("color1", AppConstants.colorGreen);
            this.color3 = prefs.getInt("color1", AppConstants.colorRed);
            this.color4 = prefs.getInt("color1", AppConstants.colorCream);
            this.blurRadius = prefs.getInt("blurImage", 0);
            this.wallpaperStyle = prefs.getString("wallpaperStyle", "lightWallpaper");

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // In landscape the width and height are swapped, so the border path and gradient are
            // always built in portrait coordinates. The notch is left out in this case.
            if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.screenWidth = height;
                this.screenHeight = width;
                this.isLandscape = true;
            } else {
                this.screenWidth = width;
                this.screenHeight = height;
                this.isLandscape = false;
            }

            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(Color.BLACK);

            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.WHITE);
            this.bitmapPaint = new Paint();
            this.bitmapPaint.setColor(Color.WHITE);

            this.saturationMatrix = new ColorMatrix();
            this.scaleMatrix = new ColorMatrix();
            this.saturationMatrix.postConcat(this.scaleMatrix);
            this.colorFilter = new ColorMatrixColorFilter(saturationMatrix);
            this.bitmapPaint.setColorFilter(colorFilter);

            // Order matters: the paints are created first because updateGradient and
            // applyLightStyle set effects on strokePaint. The path and gradient are rebuilt on
            // every size change.
            this.updateGradient();
            this.buildBorderPath();
            applyLightStyle();
            // Removing before posting keeps only one frame loop queued. Otherwise each surface
            // change would add another loop and multiply the frame rate.
            this.handler.removeCallbacks(drawRunnable);
            this.handler.post(drawRunnable);

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        private void applyLightStyle() {
            lightStyle = appPref.getValue("wallpaperLightStyle", 1);
            // The stamp shapes below are sized from borderSize once here. The per-frame width
            // animation changes only the stroke width, not these shapes.
            final int x = (int) this.borderSize;
            reloadColors();

            switch (lightStyle) {
                case 1:
                    strokePaint.setPathEffect(new CornerPathEffect(2));
                    strokePaint.setStrokeWidth(this.borderSize);
                    break;

                case 2:
                    // On and off lengths both equal the border size. Example: 20 gives 20 px
                    // dashes with 20 px gaps.
                    strokePaint.setPathEffect(new DashPathEffect(new float[]{this.borderSize, this.borderSize}, 0));
                    strokePaint.setStrokeWidth(this.borderSize);
                    break;

                case 3:
                    // A dash of borderSize, then a 10 px gap, a 10 px dash and a 10 px gap,
                    // repeating.
                    strokePaint.setPathEffect(new DashPathEffect(new float[]{this.borderSize, 10, 10, 10}, 0));
                    break;

                case 4:
                    Path path_4 = new Path();
                    path_4.lineTo(x, -x);
                    path_4.lineTo(-x, x);
                    path_4.lineTo(0, -(x + x));
                    // Stamps the shape every 30 px, starting 30 px into the path. ROTATE turns
                    // each stamp to follow the path's direction.
                    PathDashPathEffect effect_4 = new PathDashPathEffect(path_4, 30, 30, PathDashPathEffect.Style.ROTATE);
                    strokePaint.setPathEffect(effect_4);
                    break;

                case 5:
                    Path path_5 = new Path();
                    // A circle of radius x centred x above the path, so it touches the line.
                    // Stamped every 90 px.
                    path_5.addCircle(0, -x, x, Path.Direction.CW);
                    strokePaint.setPathEffect(new PathDashPathEffect(path_5, 90, 0, PathDashPathEffect.Style.ROTATE));
                    break;

                case 6:
                    Path path_6 = new Path();
                    // A circle centred on the path itself, stamped every 90 px.
                    path_6.addCircle(0, 0, x, Path.Direction.CW);
                    strokePaint.setPathEffect(new PathDashPathEffect(path_6, 90, 0, PathDashPathEffect.Style.ROTATE));
                    break;

                case 7:
                    Path path_7 = new Path();
                    path_7.lineTo(-x, x);
                    path_7.lineTo(x, -x);
                    path_7.lineTo(-x, -x);
                    // Stamped every 120 px with a 30 px phase.
                    PathDashPathEffect effect_7 = new PathDashPathEffect(path_7, 120, 30, PathDashPathEffect.Style.ROTATE);
                    strokePaint.setPathEffect(effect_7);
                    break;

                case 8:
                    Path path_8 = new Path();
                    path_8.lineTo(-(x + x), 0);
                    path_8.lineTo(-(x + x), -(x + x));
                    path_8.lineTo(0, -(x + x));
                    // A square of side 2x drawn on one side of the path, stamped every 120 px with
                    // a 30 px phase.
                    PathDashPathEffect effect_8 = new PathDashPathEffect(path_8, 120, 30, PathDashPathEffect.Style.ROTATE);
                    strokePaint.setPathEffect(effect_8);
                    break;

            }
        }

        private void reloadColors() {
            this.color1 = prefs.getInt("color1", AppConstants.colorBlue);
            this.color2 = prefs.getInt("color2", AppConstants.colorGreen);
            this.color3 = prefs.getInt("color3", AppConstants.colorRed);
            this.color4 = prefs.getInt("color4", AppConstants.colorCream);
            updateGradient();
        }

        private void updateGradient() {
            // Eight evenly spaced stops, 45 degrees apart, so the four colors go around the screen
            // centre twice.
            int[] sweepColors = new int[]{color1, color2, color3, color4, color1, color2, color3, color4};
            // The centre depends on screenWidth and screenHeight, so this must run after the size
            // is known. strokePaint must already exist.
            this.sweepShader = new SweepGradient(screenWidth / 2, screenHeight / 2, sweepColors, null);
            strokePaint.setShader(this.sweepShader);
        }

        private void buildBorderPath() {
            // the border extends one pixel past each screen edge
            float offset = 1;
            float radiusTop = prefs.getInt("radiusTop", 70);
            float radiusBottom = prefs.getInt("radiusBottom", 70);
            float left = -offset;
            float top = -offset;
            float right = this.screenWidth + offset;
            float bottom = this.screenHeight + offset;

            float notchHeight = prefs.getInt("notchHeight", 50);
            // The stored value is doubled, so the default of 100 gives a 200 px wide notch.
            float notchWidth = prefs.getInt("notchWidth", 100) * 2;
            float notchRadiusTop = prefs.getInt("notchRadiusTop", 36);
            float notchRadiusBottom = prefs.getInt("notchRadiusBottom", 40);
            float notchFullnessBottom = prefs.getInt("notchFullnessBottom", 25);
            // Converts the 0..100 fullness percentage into a distance for the notch's
            // bottom-corner control points. Example: 25 with radius 40 gives (1 - 0.25) * 40 = 30,
            // so the first bottom curve's control point is (-30, 10).
            notchFullnessBottom = (1 - notchFullnessBottom / 100f) * notchRadiusBottom;

            // The straight top length left over once both rounded corners and the notch are taken
            // out. Example: width 1080 gives a span of 1082 from the offsets, so 1082 - 70 - 70 -
            // 200 = 742.
            float notchWidthComplete = right - left - radiusTop - radiusTop - notchWidth;

            // Each straight piece on either side of the notch is half the remaining length, less
            // the notch's top corner radius. With the defaults above: -371 + 36 = -335.
            float border_w_gap_top_out = -(notchWidthComplete / 2) + notchRadiusTop;
            float arc_notch_radius_top_out = notchRadiusTop * -1;

            float border_h_gap_notch = notchHeight - notchRadiusTop - notchRadiusBottom;

            float border_h_fullness = -notchFullnessBottom;
            float border_w_fullness = notchRadiusBottom + border_h_fullness;

            float border_h_left_bottom_out = -border_h_gap_notch;
            float border_w_left_bottom = notchRadiusBottom + notchRadiusBottom;
            float arc_notch_radius_bottom = notchRadiusBottom * -1;
            float arc_notch_radius_fullness_bottom = border_h_fullness * -1 + arc_notch_radius_bottom;

            this.borderPath = new Path();
            this.borderPath.moveTo(right, top + radiusTop);
            this.borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);

            // The notch steps must add up to the same horizontal distance as the plain line below,
            // and return to the same height. Defaults at width 1080: -335 - 36 - 40 - 120 - 40 -
            // 36 - 335 = -942, the same as -(1082 - 140). Vertically, down 36 + gap + 40 and back
            // up 40 + gap + 36 cancels out.
            if (!this.isLandscape && prefs.getBoolean("enable_notch", false)) {
                this.borderPath.rLineTo(border_w_gap_top_out, 0);
                this.borderPath.rQuadTo(arc_notch_radius_top_out, 0, arc_notch_radius_top_out, notchRadiusTop);
                this.borderPath.rLineTo(0, border_h_gap_notch);
                this.borderPath.rQuadTo(border_h_fullness, border_w_fullness, arc_notch_radius_bottom, notchRadiusBottom);
                this.borderPath.rLineTo(-notchWidth + border_w_left_bottom, 0);
                this.borderPath.rQuadTo(arc_notch_radius_fullness_bottom, border_h_fullness, arc_notch_radius_bottom, arc_notch_radius_bottom);
                this.borderPath.rLineTo(0, border_h_left_bottom_out);
                this.borderPath.rQuadTo(0, arc_notch_radius_top_out, arc_notch_radius_top_out, arc_notch_radius_top_out);
                this.borderPath.rLineTo(border_w_gap_top_out, 0);
            } else {
                this.borderPath.rLineTo(-(right - left - radiusTop - radiusTop), 0);
            }

            this.borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
            this.borderPath.rLineTo(0, bottom - top - radiusTop - radiusBottom);
            this.borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
            this.borderPath.rLineTo(right - left - radiusBottom - radiusBottom, 0);
            this.borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
            this.borderPath.rLineTo(0, top - bottom + radiusBottom + radiusTop);
            this.borderPath.close();

            this.clipPath = new Path(this.borderPath);
            // Filling this inverse path covers everything outside the border, so the black fill
            // masks the outer half of the stroke, the screen's rounded corners and the notch.
            this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        private float computeFadeProgress() {
            float fadeDurationMs;

            // Returns 0 for the full lock-screen look while locked, and 1 when the engine became
            // visible already unlocked, which skips the fade.
            if (keyguardLocked) {
                return 0;
            }

            if (animationPaused) {
                return 1;
            }

            // a quicker fade when the unlock follows shortly after becoming visible
            if (unlockedSince - visibleSince < 200000000L) {
                fadeDurationMs = 120;
            } else {
                fadeDurationMs = 500;
            }
            // Elapsed milliseconds since the unlock divided by the fade length, capped at 1.
            // Example: 250 ms after the unlock with the 500 ms fade gives 0.5. The 200000000 ns
            // threshold above is 200 ms.
            return Math.min(1, ((System.nanoTime() - unlockedSince) / 1000000L) / fadeDurationMs);

        }

        /**
         * unlockedSince is set only on the locked-to-unlocked transition. While the device stays
         * unlocked, the earlier timestamp is kept, so the fade is not restarted.
         */
        private void checkKeyguard() {
            KeyguardManager keyguardManager = (KeyguardManager) service.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                keyguardLocked = true;
            } else if (keyguardLocked) {
                keyguardLocked = false;
                unlockedSince = System.nanoTime();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;

            appPref = AppPref.getInstance(BorderLightingLiveWallpaperService.this.getApplicationContext());
            prefs = appPref.getSharedPreferencesInstance();

            this.prefListener = new PrefsChangeListener(this);
            prefs.registerOnSharedPreferenceChangeListener(prefListener);

            this.imageVisibilityLocked = prefs.getInt("imageVisibilityLocked", 50);
            this.imageVisibilityUnlocked = prefs.getInt("imageVisibilityUnLocked", 50);
            this.borderSize = prefs.getInt("borderSize", 20);
            this.borderSizeLockScreen = prefs.getInt("borderSizeLockScreen", 20);
            this.imageDesaturationLocked = prefs.getInt("imageDeSaturationLocked", 0);
            this.imageDesaturationUnlocked = prefs.getInt("imageDeSaturationUnLocked", 0);
            this.cycleSpeed = prefs.getInt("cycleSpeed", 10);
            this.color1 = prefs.getInt("color1", AppConstants.colorBlue);
            this.color2 = prefs.getInt("color1", AppConstants.colorGreen);
            this.color3 = prefs.getInt("color1", AppConstants.colorRed);
            this.color4 = prefs.getInt("color1", AppConstants.colorCream);
            this.blurRadius = prefs.getInt("blurImage", 0);
            this.wallpaperStyle = prefs.getString("wallpaperStyle", "lightWallpaper");

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.screenWidth = height;
                this.screenHeight = width;
                this.isLandscape = true;
            } else {
                this.screenWidth = width;
                this.screenHeight = height;
                this.isLandscape = false;
            }

            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(Color.BLACK);

            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.WHITE);
            this.bitmapPaint = new Paint();
            this.bitmapPaint.setColor(Color.WHITE);

            this.saturationMatrix = new ColorMatrix();
            this.scaleMatrix = new ColorMatrix();
            this.saturationMatrix.postConcat(this.scaleMatrix);
            this.colorFilter = new ColorMatrixColorFilter(saturationMatrix);
            this.bitmapPaint.setColorFilter(colorFilter);

            this.updateGradient();
            this.buildBorderPath();
            applyLightStyle();
            this.handler.removeCallbacks(drawRunnable);
            this.handler.post(drawRunnable);

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.isVisible = visible;

            StringHelper.logMessage(logTag, "Visibility : " + visible);

            if (this.isVisible) {
                this.visibleSince = System.nanoTime();
                checkKeyguard();
                // If the wallpaper appears while unlocked, there is no unlock to fade from, so the
                // unlocked look is shown at once.
                animationPaused = !keyguardLocked;
                if (animationPaused) {
                    unlockedSince = 0;
                }
                // Removing first keeps a single frame loop when a surface change queued one.
                this.handler.removeCallbacks(drawRunnable);
                this.handler.post(drawRunnable);
            } else {
                this.handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onDestroy() {
            // Cleared so that the next video run does not switch the format to opaque before any
            // frame has been drawn.
            ready = false;
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
            releasePlayer();
            super.onDestroy();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.start();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion, which would restart the released player.
            releasePlayer();
            return true;
        }

        private class WallpaperRenderer implements Runnable {
            private final BorderLightingEngine engine;

            public WallpaperRenderer(BorderLightingEngine engine) {
                this.engine = engine;
            }

            @Override
            public void run() {
                // The style string must match the stored value exactly. Any other value draws
                // nothing and queues no further run. Only the light and theme styles re-post
                // themselves. The image and fire styles draw a single frame, and the video styles
                // rely on the player's looping.
                switch (wallpaperStyle) {

                    // The light style draws no background image, even one that a background run
                    // left loaded.
                    case "lightWallpaper":
                        backgroundBitmap = null;
                        drawLightFrame();
                        break;

                    case "imageWallpaper":
                        drawImageFrame();
                        break;

                    // drawBackgroundFrame only loads the bitmap. drawLightFrame draws it, and only
                    // while enableImage is on.
                    case "backgroungWallpaper":
                        drawBackgroundFrame();
                        drawLightFrame();
                        break;

                    case "themeWallpaper":
                        drawGifFrame();
                        break;

                    case "liveWallpaper":
                        playLiveVideo();
                        break;

                    case "fireWallpaper":
                        drawFireFrame();
                        break;

                    case "fireLiveWallpaper":
                        playFireVideo();
                        break;

                }
            }

            private void drawLightFrame() {
                surfaceHolder.setFormat(PixelFormat.RGB_565);
                imageDesaturationLocked = prefs.getInt("imageDeSaturationLocked", 0);
                imageDesaturationUnlocked = prefs.getInt("imageDeSaturationUnLocked", 0);
                if (this.engine.isVisible) {
                    checkKeyguard();

                    Canvas canvas = null;
                    // lockCanvas on an invalid surface gives no canvas, so the lock is attempted
                    // only when the surface is valid.
                    if (this.engine.surfaceHolder.getSurface().isValid()) {
                        canvas = this.engine.surfaceHolder.lockCanvas();
                    }
                    // No canvas, no frame. The loop starts again with the next surface change.
                    if (canvas == null) {
                        return;
                    }

                    // Rotates the canvas a quarter turn so that the path and gradient, built with
                    // the swapped portrait dimensions, can be drawn on the landscape surface.
                    if (isLandscape) {
                        Matrix m = new Matrix();
                        m.preRotate(-90);
                        m.postTranslate(0, screenWidth);
                        canvas.setMatrix(m);
                    }

                    // The border starts growing 300 ms after the wallpaper became visible and
                    // takes 1000 ms to do so. Example: 800 ms after becoming visible, the
                    // interpolator input is 0.5. The overshoot curve briefly goes past 1, so the
                    // border swells slightly beyond its target before settling.
                    long backlightDelayNanos = 300 * 1_000_000L;
                    int elapsedMillis = (int) ((System.nanoTime() - (this.engine.visibleSince + backlightDelayNanos)) / 1000000L);
                    float appearanceProgress = new OvershootInterpolator().getInterpolation(Math.max(Math.min(elapsedMillis, 1000), 0) / 1000f);
                    // The width moves from the lock-screen size to the unlocked size as the fade
                    // progresses, scaled by the appearance curve.
                    float currentBorderSize = appearanceProgress * lerp(borderSizeLockScreen, borderSize, computeFadeProgress());

                    // The surface is RGB_565, which has no alpha, so clearing leaves black beneath
                    // the image and the border.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (backgroundBitmap != null && prefs.getBoolean("enableImage", false)) {
                        float desatLocked = 1f - imageDesaturationLocked / 100f;
                        float desatUnlocked = 1f - imageDesaturationUnlocked / 100f;
                        float visLocked = imageVisibilityLocked / 100f;
                        float visUnlocked = imageVisibilityUnlocked / 100f;
                        float brightness = lerp(visLocked, visUnlocked, computeFadeProgress());

                        // setSaturation overwrites the matrix each frame. The brightness scale is
                        // then concatenated after it, so desaturation applies first. Example: 30 %
                        // desaturation and 50 % visibility give saturation 0.7, with RGB
                        // multiplied by 0.5 and alpha left unchanged.
                        saturationMatrix.setSaturation(lerp(desatLocked, desatUnlocked, computeFadeProgress()));
                        scaleMatrix.setScale(brightness, brightness, brightness, 1);
                        saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                        bitmapPaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
                    }

                    // rotate the sweep gradient over time, faster for higher cycle speeds
                    double cycleSpeedLimit = 21;
                    // The angle in degrees is elapsed ms / (21 - cycleSpeed)^1.3. Example:
                    // cycleSpeed 10 gives 11^1.3 ≈ 22.6, about 44 degrees per second. cycleSpeed
                    // 20 gives 1000 degrees per second.
                    double sweepAngle = elapsedMillis / Math.pow(cycleSpeedLimit - cycleSpeed, 1.3);
                    Matrix sweepShaderMatrix = new Matrix();
                    sweepShaderMatrix.preRotate((float) sweepAngle, screenWidth / 2, screenHeight / 2);
                    this.engine.sweepShader.setLocalMatrix(sweepShaderMatrix);

                    this.engine.strokePaint.setStrokeWidth(currentBorderSize);
                    // A stroke width of 0 draws a one-pixel hairline in Android, so a collapsed
                    // border is skipped instead of drawn.
                    if (currentBorderSize > 0.001f) {
                        canvas.drawPath(this.engine.borderPath, this.engine.strokePaint);
                    }
                    // This fill runs after the stroke so that it hides whatever the stroke draws
                    // outside the path.
                    canvas.drawPath(this.engine.clipPath, this.engine.fillPaint);

                    this.engine.surfaceHolder.getSurface().unlockCanvasAndPost(canvas);

                    // Re-posting makes a frame loop on the handler's looper. It stops when the
                    // wallpaper becomes invisible, because this post only happens while isVisible
                    // is true and onVisibilityChanged removes any pending run.
                    this.engine.handler.post(BorderLightingEngine.this.drawRunnable);

                }
                ready = true;
            }

            /**
             * Decodes the saved background, blurs it when blurRadius is non-zero, and stretches it
             * to the screen size. A missing file sets backgroundBitmap to null, which hides the
             * image layer.
             */
            private void drawBackgroundFrame() {
                surfaceHolder.setFormat(PixelFormat.RGB_565);
                Context context = BorderLightingLiveWallpaperService.this.getApplicationContext();
                Bitmap bitmap = null;
                int blurValue = engine.blurRadius;

                if (new File(context.getFilesDir() + File.separator + "background_wallpaper.png").exists()) {
                    bitmap = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "background_wallpaper.png");

                    if (blurValue != 0) {
                        bitmap = BitmapUtils.blur(BorderLightingLiveWallpaperService.this.getApplicationContext(), bitmap, blurValue);
                    }

                }
                if (bitmap != null) {
                    this.engine.backgroundBitmap = Bitmap.createScaledBitmap(bitmap, this.engine.screenWidth, this.engine.screenHeight, false);
                } else {
                    this.engine.backgroundBitmap = bitmap;
                }
                ready = true;
            }

            private void drawGifFrame() {
                surfaceHolder.setFormat(PixelFormat.RGB_565);
                int duration;
                if (this.engine.isVisible) {
                    checkKeyguard();
                    Canvas canvas = this.engine.surfaceHolder.lockCanvas();
                    if (canvas == null) {
                        return;
                    }
                    // The movie is decoded only on the first frame after gifMovie is cleared or
                    // unset. The stored gif position indexes themeResIds.
                    if (gifMovie == null) {
                        int position = Integer.parseInt(prefs.getString("wallpaperGif", "0"));
                        try (InputStream inputStream = BorderLightingLiveWallpaperService.this.getResources().openRawResource(gifIds.themeResIds[position])) {
                            gifMovie = Movie.decodeStream(inputStream);
                        } catch (IOException e) {
                            e.getMessage();
                        }
                    }
                    // Stretches the movie to fill the screen without keeping its aspect ratio.
                    canvas.save();
                    canvas.scale(this.engine.screenWidth / (float) gifMovie.width(), this.engine.screenHeight / (float) gifMovie.height());
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    gifMovie.draw(canvas, 0, 0);
                    canvas.restore();
                    // The corner mask goes on top, unscaled, before the frame is posted.
                    canvas.drawPath(this.engine.clipPath, this.engine.fillPaint);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    duration = gifMovie.duration();
                    long millis = System.currentTimeMillis();
                    // The wall clock modulo the movie length picks the frame, so playback stays in
                    // step with real time, not with the frame count.
                    gifMovie.setTime((int) (millis % duration));
                    engine.handler.post(engine.drawRunnable);
                }
                ready = true;
            }

            private void drawFireFrame() {
                surfaceHolder.setFormat(PixelFormat.RGB_565);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_fire_wallpaper);
                Canvas canvas = null;
                if (this.engine.surfaceHolder.getSurface().isValid()) {
                    canvas = this.engine.surfaceHolder.lockCanvas();
                }

                if (canvas != null) {
                    // Stretches the bitmap to the full screen without keeping its aspect ratio.
                    canvas.scale(this.engine.screenWidth / (float) bitmap.getWidth(), this.engine.screenHeight / (float) bitmap.getHeight());
                    canvas.save();
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    canvas.restore();
                    this.engine.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                ready = true;
            }

            private void playFireVideo() {
                if (engine.isVisible) {
                    checkKeyguard();
                    releasePlayer();
                    mediaPlayer = new MediaPlayer();
                    // The format switches to opaque only after an earlier run of any style has set
                    // ready.
                    if (ready) {
                        surfaceHolder.setFormat(PixelFormat.OPAQUE);
                    }
                    ready = true;

                    if (engine.surfaceHolder.getSurface().isValid()) {
                        mediaPlayer.setSurface(engine.surfaceHolder.getSurface());
                    }
                    try {
                        String uri = "android.resource://" + getPackageName() + "/" + R.raw.fire_wallpaper;
                        mediaPlayer.setDataSource(engine.service, Uri.parse(uri));
                        mediaPlayer.setOnCompletionListener(BorderLightingEngine.this);
                        mediaPlayer.setOnErrorListener(BorderLightingEngine.this);
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(mp -> startFireVideo(mp));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

            private void startFireVideo(final MediaPlayer mp) {
                mediaPlayer.start();
            }

            private void drawImageFrame() {
                surfaceHolder.setFormat(PixelFormat.RGB_565);

                Canvas canvas = null;
                if (this.engine.surfaceHolder.getSurface().isValid()) {
                    canvas = this.engine.surfaceHolder.lockCanvas();
                }

                Bitmap bitmap = null;
                Context context = this.engine.service.getApplicationContext();
                if (new File(context.getFilesDir() + File.separator + "image_wallpaper.png").exists()) {
                    bitmap = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "image_wallpaper.png");
                }
                if (canvas != null) {
                    canvas.save();
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // With no saved image yet the screen is only cleared.
                    if (bitmap != null) {
                        canvas.scale(this.engine.screenWidth / (float) bitmap.getWidth(), this.engine.screenHeight / (float) bitmap.getHeight());
                        canvas.drawBitmap(bitmap, 0, 0, null);
                    }
                    canvas.restore();
                    this.engine.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                ready = true;

            }

            private void playLiveVideo() {
                if (engine.isVisible) {
                    checkKeyguard();
                    releasePlayer();
                    mediaPlayer = new MediaPlayer();
                    if (ready) {
                        surfaceHolder.setFormat(PixelFormat.OPAQUE);
                    }
                    ready = true;
                    if (engine.surfaceHolder.getSurface().isValid()) {
                        mediaPlayer.setSurface(engine.surfaceHolder.getSurface());
                    }

                    try {
                        videoUri = appPref.getValue("videoPath", "android.resource://" + getPackageName() + "/" + R.raw.video_02);
                        mediaPlayer.setDataSource(engine.service, Uri.parse(videoUri));
                        mediaPlayer.setOnCompletionListener(BorderLightingEngine.this);
                        mediaPlayer.setOnErrorListener(BorderLightingEngine.this);
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(mp -> startLiveVideo(mp));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

            private void startLiveVideo(final MediaPlayer mp) {
                mediaPlayer.start();
            }

            /**
             * Linear interpolation: t = 0 gives a and t = 1 gives b. Example: lerp(20, 40, 0.25) =
             * 25.
             */
            public float lerp(float a, float b, float t) {
                return a + ((b - a) * t);
            }
        }

        private class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

            BorderLightingEngine engine;

            PrefsChangeListener(BorderLightingEngine engine) {
                this.engine = engine;
            }

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
                StringHelper.logMessage(logTag, " SharedPreferences Key :::: " + key);
                // Any preference change stops the current video. A video style starts a new player
                // the next time the runnable runs, which is queued below for a stopped video.
                boolean videoStopped = mediaPlayer != null;
                releasePlayer();
                switch (key) {

                    case "enable_notch":
                    case "radiusTop":
                    case "radiusBottom":
                    case "notchWidth":
                    case "notchHeight":
                    case "notchRadiusTop":
                    case "notchRadiusBottom":
                    case "notchFullnessBottom":

                        synchronized (this) {
                            engine.buildBorderPath();
                        }

                        break;

                    case "newImage":
                        wallpaperStyle = sharedPreferences.getString("wallpaperStyle", "lightWallpaper");
                        boolean checked = prefs.getBoolean("newImage", false);
                        // newImage works as a one-shot trigger. Writing false back fires this
                        // listener again, but with false, so it does not loop.
                        if (checked) {
                            engine.handler.removeCallbacks(engine.drawRunnable);
                            engine.handler.post(engine.drawRunnable);
                            prefs.edit().putBoolean("newImage", false).apply();
                        }
                        break;

                    case "imageVisibilityLocked":
                        engine.imageVisibilityLocked = prefs.getInt("imageVisibilityLocked", 50);

                        break;

                    case "imageVisibilityUnLocked":
                        engine.imageVisibilityUnlocked = prefs.getInt("imageVisibilityUnLocked", 50);
                        break;

                    case "borderSize":
                        engine.borderSize = prefs.getInt("borderSize", 20);
                        lightStyle = sharedPreferences.getInt("wallpaperLightStyle", 1);
                        if (strokePaint != null) {
                            applyLightStyle();
                        }
                        break;

                    case "borderSizeLockScreen":
                        engine.borderSizeLockScreen = prefs.getInt("borderSizeLockScreen", 20);
                        lightStyle = sharedPreferences.getInt("wallpaperLightStyle", 1);
                        if (strokePaint != null) {
                            applyLightStyle();
                        }
                        break;

                    case "imageDeSaturationLocked":
                        engine.imageDesaturationLocked = prefs.getInt("imageDeSaturationLocked", 50);
                        break;

                    case "imageDeSaturationUnLocked":
                        engine.imageDesaturationUnlocked = prefs.getInt("imageDeSaturationUnLocked", 50);
                        break;

                    case "cycleSpeed":
                        engine.cycleSpeed = prefs.getInt("cycleSpeed", 10);
                        break;

                    case "color1":
                        engine.color1 = prefs.getInt("color1", AppConstants.colorBlue);
                        engine.updateGradient();
                        break;

                    case "color2":
                        engine.color2 = prefs.getInt("color2", AppConstants.colorGreen);
                        engine.updateGradient();
                        break;

                    case "color3":
                        engine.color3 = prefs.getInt("color3", AppConstants.colorRed);
                        engine.updateGradient();
                        break;

                    case "color4":
                        engine.color4 = prefs.getInt("color4", AppConstants.colorCream);
                        engine.updateGradient();
                        break;

                    case "blurImage":
                        engine.blurRadius = prefs.getInt("blurImage", 0);
                        engine.handler.removeCallbacks(engine.drawRunnable);
                        engine.handler.post(engine.drawRunnable);
                        break;

                    case "wallpaperStyle":
                        try {
                            if (gifIds == null) {
                                gifIds = new MediaResources();
                            }
                            int position = Integer.parseInt(sharedPreferences.getString("wallpaperGif", "0"));
                            InputStream inputStream = BorderLightingLiveWallpaperService.this.getResources().openRawResource(gifIds.themeResIds[position]);
                            gifMovie = Movie.decodeStream(inputStream);
                            inputStream.close();

                        } catch (Exception e) {
                            e.getMessage();
                        }

                        wallpaperStyle = sharedPreferences.getString("wallpaperStyle", "lightWallpaper");
                        engine.handler.removeCallbacks(engine.drawRunnable);
                        engine.handler.post(engine.drawRunnable);
                        break;

                    case "wallpaperGif":
                        try {
                            if (gifIds == null) {
                                gifIds = new MediaResources();
                            }
                            int position = Integer.parseInt(sharedPreferences.getString("wallpaperGif", "0"));
                            InputStream inputStream = BorderLightingLiveWallpaperService.this.getResources().openRawResource(gifIds.themeResIds[position]);
                            gifMovie = Movie.decodeStream(inputStream);
                            inputStream.close();

                        } catch (Exception e) {
                            e.getMessage();
                        }

                        engine.handler.removeCallbacks(engine.drawRunnable);
                        engine.handler.post(engine.drawRunnable);
                        break;

                    case "wallpaperLightStyle":
                        lightStyle = sharedPreferences.getInt("wallpaperLightStyle", 1);
                        if (strokePaint != null) {
                            applyLightStyle();
                        }
                        engine.handler.removeCallbacks(engine.drawRunnable);
                        engine.handler.post(engine.drawRunnable);
                        break;
                }
                if (videoStopped) {
                    engine.handler.removeCallbacks(engine.drawRunnable);
                    engine.handler.post(engine.drawRunnable);
                }
            }

        }

        /**
         * Stops only a player that is playing, then resets and releases it and drops the
         * reference, so the next video run starts with a new player.
         */
        private void releasePlayer() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
