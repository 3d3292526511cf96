/*
 * Helpers for Robolectric tests. launch starts the app the way a home-screen launcher does, by
 * resolving whichever activity the manifest marks MAIN/LAUNCHER. shoot renders any view into a PNG
 * file. Neither keeps state, so each call stands alone.
 */
package com.sm.edgelight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Test helpers: the launcher's start of the app, and screenshots.
 */
public final class Screens {

    private Screens() {
    }

    /** Resolves the manifest's MAIN/LAUNCHER activity and starts it, as the launcher does. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first match is used; if no launcher activity resolves, get(0) throws
        // IndexOutOfBoundsException.
        Class<? extends Activity> launcher = Class.forName(activities.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible, so it
        // is on screen when returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // Idling the main looper runs work posted during startup before the test looks at the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Draws the view into target/screenshots/name.png. */
    public static File shoot(View view, String name) throws Exception {
        // An unlaid view has zero width or height, and createBitmap rejects zero sizes, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        return file;
    }
}
