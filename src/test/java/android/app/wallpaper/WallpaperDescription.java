/*
 * Stand-in for a host class: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * type in its methods, and the SDK 35 framework it runs lacks it, so WallpaperManager could not
 * load. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Declared in the framework package so that lookups by that full class name succeed.
 */
public final class WallpaperDescription {
}
