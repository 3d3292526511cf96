package com.sm.edgelight.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain stand-in for the ad network, which is not part of this build: no ad shows. The banner
 * and native-ad containers stay hidden and the interstitial calls do nothing.
 */
public class AdHelper {

    public static void loadBannerAd(ViewGroup container, Activity activity) {
        container.setVisibility(View.GONE);
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    public static void loadNativeAd(ViewGroup container, boolean isIcon, Activity activity) {
        container.setVisibility(View.GONE);
    }
}
