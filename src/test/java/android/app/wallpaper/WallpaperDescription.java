// Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
// method signatures, and SDK 35, which the tests run on, lacks it; without it WallpaperManager
// can't load under Robolectric.
package android.app.wallpaper;

public final class WallpaperDescription {
}
