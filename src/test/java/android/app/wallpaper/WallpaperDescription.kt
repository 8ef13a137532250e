// Stand-in for the host: an SDK 36 class that Robolectric's ShadowWallpaperManager names.
package android.app.wallpaper

/**
 * Has no members; the shadow only needs the class to resolve.
 */
class WallpaperDescription
