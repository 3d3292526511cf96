package com.sm.edgelight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sm.edgelight.datalayers.storage.AppPref;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import billing.BillingStandIn;

/**
 * Base of the tests: a fresh AppPref and billing answer per test (both are statics that outlive
 * Robolectric's per-test application), and a local server on the port of the edgelight.adServer
 * setting that answers each path with what a test puts in {@link #answers}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowMovie.class)
public abstract class AppTest {

    protected Application app;
    protected AppPref prefs;
    /** Path without query (e.g. "/app/getAds") to body; paths not in it answer 404. */
    protected final Map<String, String> answers = new HashMap<>();
    /** Paths (without query) that the server has been asked for. */
    protected final Set<String> served = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    @Before
    public void setUpApp() throws Exception {
        ReflectionHelpers.setStaticField(AppPref.class, "instance", null);
        BillingStandIn.setPaidForTest(false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        prefs = AppPref.getInstance(app);
        // The host plays no media: each bundled clip gets its length, and a preview frame.
        for (int id = 0x7f0e0000; id <= 0x7f0e000a; id++) {
            DataSource clip = DataSource.toDataSource(app, Uri.parse("android.resource://com.sm.edgelight/" + id));
            ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(1000, 0));
            ShadowMediaMetadataRetriever.addFrame(clip, 10L, Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888));
        }
        URI uri = URI.create(System.getProperty("edgelight.adServer"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", exchange -> {
            served.add(exchange.getRequestURI().getPath());
            String body = answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "{\"isError\":true}" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Ad data JSON with the given app names (each with logo "", URL market://NAME), the policy URL and the change status. */
    protected static String adJson(boolean statusChanged, String... names) {
        StringBuilder apps = new StringBuilder();
        for (String name : names) {
            apps.append(apps.length() == 0 ? "" : ",").append("{\"appLogo\":\"\",\"appName\":\"").append(name)
                    .append("\",\"playStoreUrl\":\"market://").append(name).append("\"}");
        }
        return "{\"isError\":false,\"privacyUrl\":\"https://example.org/privacy\",\"data\":[{\"adsOfThisCategory\":["
                + apps + "]}],\"changeStatus\":{\"description\":\"Our new app\",\"buttonText\":\"Sample##Install\","
                + "\"playStoreUrl\":\"market://sample\",\"appLogo\":\"\",\"isStatusChanged\":" + statusChanged + "}}";
    }

    /** The gallery's part: a picked 40x30 red image, its content Uri resolving to its file. */
    protected Uri pickedImage() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        Uri uri = Uri.parse("content://gallery.test/images/7");
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return file.getAbsolutePath();
            }

            @Override
            public void close() {
            }
        });
        return uri;
    }

    /** The chooser's part: makes the app's service the live wallpaper. */
    protected void setOurWallpaper() {
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT", Manifest.permission.SET_WALLPAPER);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app,
                "com.sm.edgelight.service.BorderLightingLiveWallpaperService"));
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A tap: the click, then the main looper's work that follows it (ButterKnife's debounce too). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out the view at the screen's size, as a frame would. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Idles the main looper until the condition holds (background threads may be working). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, with that intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
