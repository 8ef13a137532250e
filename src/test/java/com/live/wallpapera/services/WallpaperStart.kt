package com.live.wallpapera.services

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** Starts the live wallpaper on the GIF -Dgif names; writes its surface to target/wallpaper.png. */
@RunWith(RobolectricTestRunner::class)
class WallpaperStart {

    @Test
    fun start() {
        val holder = BitmapHolder()
        // With no -Dgif, getProperty gives null and File throws NullPointerException.
        val engine = holder.show(File(System.getProperty("gif")))
        // 20 steps of 50 ms give one second of playback.
        repeat(20) { holder.runFor(50) }
        // The target folder must exist. PNG is lossless, so the quality of 100 is ignored.
        File("target/wallpaper.png").outputStream().use { holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        engine.onDestroy()
    }
}

/** A surface that draws into a bitmap and counts the frames posted. */
class BitmapHolder : FakeSurfaceHolder() {
    val bitmap: Bitmap = Bitmap.createBitmap(270, 480, Bitmap.Config.ARGB_8888)
    var frames = 0

    /**
     * Every lock returns a canvas on the same bitmap, so each frame overwrites the last.
     */
    override fun lockCanvas() = Canvas(bitmap)

    override fun unlockCanvasAndPost(canvas: Canvas) {
        frames++
    }

    override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)

    /** Does the system's part: the engine plays the gif, if any, as image.gif here, visible. */
    fun show(gif: File?) = Robolectric.setupService(GifWallpaperService::class.java).let { service ->
        gif?.copyTo(File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif"))
        service.onCreateEngine().apply {
            onCreate(this@BitmapHolder)
            onVisibilityChanged(true)
            // Runs the posts queued so far, so the first frame is drawn before show() returns.
            runFor(0)
        }
    }

    /** Lets the loopers' clock and the GIF's run, then runs what is due. */
    fun runFor(millis: Long) {
        // The sleep moves real time for the GIF; the shadow clock alone would not.
        Thread.sleep(millis)
        // Frames posted with postAtTime wait on this shadow clock, not on real time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
    }
}
