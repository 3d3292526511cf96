package com.sm.edgelight.utils;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.sm.edgelight.R;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;

/**
 * Screen size, store, settings and live-wallpaper helpers shared by the screens.
 */
public class WallpaperUtils {

    /**
     * Stores the screen size that the dialogs size themselves from, and whether the app was
     * installed from the Play Store.
     */
    public static void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        AppConstants.screenWidth = displayMetrics.widthPixels;
        AppConstants.screenHeight = displayMetrics.heightPixels;
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        AppPref.getInstance(context).setValue(AppPref.IS_FROM_PLAY_STORE, "com.android.vending".equals(installer));
    }

    /**
     * True when the current wallpaper is this app's BorderLightingLiveWallpaperService.
     */
    public static boolean isLiveWallpaperRunning(Context context) {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        return wallpaperInfo != null && context.getPackageName().equals(wallpaperInfo.getPackageName())
                && BorderLightingLiveWallpaperService.class.getName().equals(wallpaperInfo.getServiceName());
    }

    /**
     * Opens this app's store page, in the store app if there is one, else in the browser.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens the app's system settings, where permanently denied permissions can be granted. The
     * result comes back to the activity under requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Gives the status bar the toolbar's colour.
     */
    public static void setupWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }
}
