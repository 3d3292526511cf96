/*
 * Application object for the whole process: on creation it stores itself in a static field so
 * other code can reach it, installs multidex support and sets up the wallpaper helper. It also
 * offers a connectivity check and a time-based integer id.
 */
package com.sm.edgelight.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.sm.edgelight.utils.WallpaperUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication {
    public static BaseApplication instance;
    public static boolean enabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        WallpaperUtils.init(this);
    }


    /**
     * Returns false when the connectivity service is missing or there is no active network; a
     * network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public int generateUniqueId() {
        int returnData;
        try {
            final long now = new Date().getTime();
            // Seconds since the epoch, taken modulo Integer.MAX_VALUE so the value fits an int;
            // two calls within the same second give the same id.
            returnData = (int) ((now / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // In the fallback, nextInt(8999) yields 0 to 8998, so the id falls between 10 and
            // 9008.
            returnData = new Random().nextInt(9000 - 1) + 10;
        }
        return returnData;
    }
}
