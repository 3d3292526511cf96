/*
 * Process-wide static values shared across the app: screen size, a consent object, string keys and
 * color ints. DialogUtils reads screenWidth from here to size most of its dialogs.
 */
package com.sm.edgelight.utils;

import android.graphics.Color;

import com.sm.edgelight.datalayers.model.Consent;

public class AppConstants {
    /**
     * The default is 0. Dialogs compute their width from screenWidth, so it needs a real value
     * before any of them is shown.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static Consent consent;

    public static String adDataFileName = "adDataFile";
    public static String appDataFileSentKey = "appDataFileSent";
    public static String lastAppVersionKey = "lastAppVersion";
    public static String launchedFromNotifKey = "launchedFromNotif";

    public static int colorBlue = Color.BLUE;
    public static int colorGreen = Color.GREEN;
    public static int colorRed = Color.RED;
    public static int colorCream = Color.rgb(255, 237, 6);

    public static String imagePathKey = "imagePath";
    public static String imageFilePathKey = "imageFilePath";
}
