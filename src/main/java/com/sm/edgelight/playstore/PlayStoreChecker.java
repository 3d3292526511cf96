package com.sm.edgelight.playstore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads the app's store listing and reports the version and date published there. The listing's
 * address is the system property edgelight.storeListing (followed by the package name), the Play
 * Store by default.
 */
public class PlayStoreChecker {

    public interface VersionCallback {
        void onVersionChecked(PackageInfo packageInfo, String version, String date, boolean isPublish);
    }

    private static final String STORE_LISTING = "https://play.google.com/store/apps/details?id=";

    private final Context context;

    public PlayStoreChecker(Context context) {
        this.context = context;
    }

    /**
     * Off the main thread; the callback runs on the main thread. isPublish is true when the
     * listing names a version other than packageInfo's, false when packageInfo is null or the
     * listing can't be read.
     */
    public void checkVersion(PackageInfo packageInfo, VersionCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String url = System.getProperty("edgelight.storeListing", STORE_LISTING) + context.getPackageName();
        new Thread(() -> {
            String version = null;
            String date = null;
            try {
                Document document = Jsoup.connect(url).timeout(30000).get();
                version = textOf(document.selectFirst("[itemprop=softwareVersion]"));
                date = textOf(document.selectFirst("[itemprop=datePublished]"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isPublish = packageInfo != null && version != null && !version.isEmpty()
                    && !version.equals(packageInfo.versionName);
            String listedVersion = version;
            String listedDate = date;
            mainHandler.post(() -> callback.onVersionChecked(packageInfo, listedVersion, listedDate, isPublish));
        }).start();
    }

    private static String textOf(Element element) {
        return element == null ? null : element.text().trim();
    }
}
