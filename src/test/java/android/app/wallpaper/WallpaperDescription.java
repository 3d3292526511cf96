package android.app.wallpaper;

/**
 * Test-side fill for a Robolectric gap: its WallpaperManager shadow names this SDK 36 class,
 * which android-all 35 lacks. Nothing uses it.
 */
public final class WallpaperDescription {
}
