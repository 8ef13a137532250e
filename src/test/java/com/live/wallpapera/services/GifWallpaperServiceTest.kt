/*
 * Drives GifWallpaperService through BitmapHolder, which copies a GIF into the service's downloads
 * folder, creates and shows an engine, and counts the frames posted. The tests then let the clocks
 * and loopers run and check pixels or frame counts. One test checks that start launches the
 * live-wallpaper picker for this service, and that the manifest declares the service with the
 * wallpaper permission and metadata.
 */
package com.live.wallpapera.services

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.service.wallpaper.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.IIOImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class GifWallpaperServiceTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh bitmap with frames at 0.
     */
    private val holder = BitmapHolder()

    @Test
    fun startOpensThePickerOnThisService() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GifWallpaperService.start(activity)

        // This reads the intent that start launched, to check its action and the component it
        // names.
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(ComponentName(activity, GifWallpaperService::class.java),
            picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // single() fails unless exactly one wallpaper service is registered.
        val service = activity.packageManager.queryIntentServices(
            Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).single().serviceInfo
        assertEquals(GifWallpaperService::class.java.name, service.name)
        assertEquals(Manifest.permission.BIND_WALLPAPER, service.permission)
        assertTrue(service.metaData.containsKey(WallpaperService.SERVICE_META_DATA))
    }

    @Test
    fun playsTheGifWhileVisible() {
        val engine = holder.show(redThenGreenGif())
        // The GIF is one pixel, so red at (4, 4) shows that its first frame covers the surface.
        assertEquals(Color.RED, holder.bitmap.getPixel(4, 4))
        // 200 ms is past the first frame's 100 ms, so the green frame is due.
        holder.runFor(200)
        assertEquals(Color.GREEN, holder.bitmap.getPixel(4, 4))
        engine.onDestroy()
    }

    @Test
    fun drawsNothingWhileHidden() {
        val engine = holder.show(redThenGreenGif())
        // The count is taken after the first shown frame. Hiding must keep it unchanged even after
        // the second frame comes due.
        val frames = holder.frames
        engine.onVisibilityChanged(false)
        holder.runFor(200)
        assertEquals(frames, holder.frames)
        engine.onDestroy()
    }

    @Test
    fun aMissingGifDrawsNothing() {
        // With no file copied, the engine is still created and made visible, yet it posts no
        // frame.
        holder.show(null).onDestroy()
        assertEquals(0, holder.frames)
    }

    /** A red frame, then a green one: GIF frames without a delay show for 100 ms. */
    private fun redThenGreenGif() = File.createTempFile("red-green", ".gif").apply {
        // The file lasts until the JVM exits, which is long enough for show to copy it.
        deleteOnExit()
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        ImageIO.createImageOutputStream(this).use { out ->
            writer.output = out
            writer.prepareWriteSequence(null)
            // Each colour becomes one 1 by 1 frame. Null metadata sets no delay, so both frames
            // use the default.
            for (rgb in intArrayOf(0xFF0000, 0x00FF00)) {
                val image = BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, rgb) }
                writer.writeToSequence(IIOImage(image, null, null), null)
            }
            // This closes the sequence before use closes the stream, which completes the file.
            writer.endWriteSequence()
        }
    }
}
