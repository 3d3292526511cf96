/*
 * Singleton wrapper around two private SharedPreferences files, one for general settings and one
 * for hint flags, with typed getters and setters keyed by the string constants declared here.
 * getInstance must be called with a Context before any access. It opens both files and their
 * editors once and reuses them after that. Every setter writes through commit, which is
 * synchronous, so each call waits for the disk write to finish.
 */
package com.sm.edgelight.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class AppPref {

    /**
     * The two file names; changing either one leaves values already stored in the old file
     * unreachable.
     */
    private static final String PREF_NAME = "user_data";
    private static final String PREF_HINT_NAME = "app_hint_data";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS_KEY";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS_KEY";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET_KEY";
    public static final String IS_FROM_PLAY_STORE = "IS_FROM_PLAY_STORE";
    public static final String IS_STATUS_CHANGED = "isStatusChanged";
    private static AppPref instance = null;
    /**
     * The preference handles are static and the editors are instance fields; the private
     * constructor sets both, so they exist only after the first getInstance call.
     */
    private static SharedPreferences sharedPreferences, sharedPreferencesHint;
    /**
     * These string values are the keys actually stored. Changing a value makes existing saved
     * settings unreachable under the new key, while renaming only the Java constant has no effect
     * on stored data.
     */
    public static final String FIRE_LIVE_WALLPAPER = "fireLiveWallpaper",
            FIRE_WALLPAPER = "fireWallpaper",
            SET_WALLPAPER = "setWallpaper",
            WALLPAPER_STYLE = "wallpaperStyle",
            WALLPAPER_BULB = "wallpaperBulb",
            WALLPAPER_LIGHT_STYLE = "wallpaperLightStyle",
            NEW_IMAGE = "newImage",
            IMAGE = "image",
            GIF = "gif",
            VIDEO_PATH = "videoPath",
            COLOR1 = "color1",
            COLOR2 = "color2",
            COLOR3 = "color3",
            COLOR4 = "color4",
            RESET_LIGHT_NOTCH = "resetLightNotch",
            BORDER_SIZE = "borderSize",
            BORDER_SIZE_LOCK_SCREEN = "borderSizeLockScreen",
            CYCLE_SPEED = "cycleSpeed",
            ENABLE_IMAGE = "enableImage",
            BLUR_IMAGE = "blurImage",
            RADIUS_TOP = "radiusTop",
            RADIUS_BOTTOM = "radiusBottom",
            STYLE_SIDE = "styleSide",
            IMAGE_VISIBILITY_LOCKED_SCREEN = "imageVisibilityLocked",
            IMAGE_VISIBILITY_UN_LOCKED_SCREEN = "imageVisibilityUnLocked",
            IMAGE_DE_SATURATION_LOCKED_SCREEN = "imageDeSaturationLocked",
            IMAGE_DE_SATURATION_UN_LOCKED_SCREEN = "imageDeSaturationUnLocked",
            ENABLE_NOTCH = "enable_notch",
            NOTCH_FULLNESS_BOTTOM = "notchFullnessBottom",
            NOTCH_HEIGHT = "notchHeight",
            NOTCH_RADIUS_BOTTOM = "notchRadiusBottom",
            NOTCH_RADIUS_TOP = "notchRadiusTop",
            NOTCH_WIDTH = "notchWidth",
            WALLPAPER_LIVE_SERVICE = "wallpaperLiveService",
            WALLPAPER_GIF = "wallpaperGif";

    /**
     * The editors are reused for every write; each setter puts one value and commits it
     * immediately, so no pending edits carry over between calls.
     */
    private SharedPreferences.Editor edit, editHint;

    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();

        sharedPreferencesHint = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE);
        editHint = sharedPreferencesHint.edit();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument and return the instance built from the first context.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }

        return instance;
    }

    public SharedPreferences getSharedPreferencesInstance() {
        return sharedPreferences;
    }

    /**
     * Getters read straight from the settings file. Reading a key that was stored with a different
     * type makes SharedPreferences throw ClassCastException.
     */
    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Hint flags are booleans only and live in the separate hint file, so clear leaves them
     * intact.
     */
    public boolean getHintValue(String key, boolean defaultValue) {
        return sharedPreferencesHint.getBoolean(key, defaultValue);
    }

    public float getValue(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * The platform does not allow modifying the set returned by getStringSet.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    /**
     * Runs on the calling thread; on the UI thread the synchronous commit blocks until the write
     * finishes.
     */
    public void setValue(String key, String value) {
        edit.putString(key, value).commit();
    }

    public void setValue(String key, int value) {
        edit.putInt(key, value).commit();
    }

    public void setValue(String key, long value) {
        edit.putLong(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        edit.putBoolean(key, value).commit();
    }

    public void setHintValue(String key, boolean value) {
        editHint.putBoolean(key, value).commit();
    }

    public void setValue(String key, float value) {
        edit.putFloat(key, value).commit();
    }

    public void setStringSet(String key, Set<String> value) {
        edit.putStringSet(key, value).commit();
    }

    /**
     * Removes every key from the settings file only; hint flags remain.
     */
    public void clear() {
        edit.clear().commit();
    }
}
