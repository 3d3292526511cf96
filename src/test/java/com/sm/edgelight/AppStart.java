package com.sm.edgelight;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher's part, with Robolectric as the Android host: starts the manifest's launcher
 * activity and writes its screen to target/screenshots/app-start.png. Not a test: it runs with
 * `mvn test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        System.out.println("Started " + activity.getClass().getName() + ", screen: "
                + Screens.shoot(activity.getWindow().getDecorView(), "app-start").getAbsolutePath());
    }
}
