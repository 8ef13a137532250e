/*
 * Runs a live wallpaper that plays the file image.gif from the app's external Downloads folder.
 * start opens the system live-wallpaper picker for this service and then clears the current
 * wallpaper. Each engine owns a background looper thread, a LifecycleRegistry driven by its own
 * callbacks, and a renderer that draws the decoded GifDrawable onto the surface. Loading the GIF
 * waits until the lifecycle reaches STARTED.
 */
package com.live.wallpapera.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope

import app.redwarp.gif.android.GifDrawable

import java.io.File
import java.io.IOException

class GifWallpaperService : WallpaperService() {

    companion object {
        fun start(context: Context) {
            val target = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            target.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context, GifWallpaperService::class.java)
            )
            target.putExtra("SET_LOCKSCREEN_WALLPAPER", true)
            context.startActivity(target)

            try {
                // Runs right after startActivity returns, without waiting for the user's choice in
                // the picker.
                WallpaperManager.getInstance(context).clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateEngine(): Engine {
        return CustomEngine()
    }

    inner class CustomEngine : Engine(), LifecycleOwner {

        /**
         * The renderer's looper; started in onCreate and quit in onDestroy.
         */
        private val handlerThread = HandlerThread("WallpaperLooper")
        private var handler: Handler? = null
        private val lifecycleRegistry = LifecycleRegistry(this)
        private var surfaceDrawableRenderer: SurfaceDrawableRenderer? = null
        private lateinit var gifDrawable: GifDrawable

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

            handlerThread.start()
            handler = Handler(handlerThread.looper)
            surfaceDrawableRenderer = SurfaceDrawableRenderer(surfaceHolder, handlerThread.looper)

            // Launched before ON_CREATE is sent, so the block first runs once the engine becomes
            // visible. lifecycleScope uses the main dispatcher, so the decode below runs on the
            // main thread.
            lifecycleScope.launchWhenStarted {
                val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath,
                    "image.gif")

                // On failure, for example a missing file, nothing is drawn and gifDrawable stays
                // uninitialized.
                val gifDrawableResult = GifDrawable.from(file)
                if (gifDrawableResult.isSuccess) {
                    gifDrawable = gifDrawableResult.getOrThrow()
                    gifDrawable.start()
                    surfaceDrawableRenderer?.setDrawable(gifDrawable)
                }
            }

            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }

        override fun onDestroy() {
            super.onDestroy()
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            // The isInitialized check keeps a failed load from throwing here.
            if (::gifDrawable.isInitialized) gifDrawable.stop()
            // quit drops any messages still queued on the looper.
            handlerThread.quit()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // From CREATED, the registry also dispatches ON_START on the way to RESUMED, which
                // releases launchWhenStarted.
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            } else {
                // From RESUMED, the registry dispatches ON_PAUSE and then ON_STOP and ends at
                // CREATED, so a launchWhenStarted block pauses while the engine is hidden.
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
            surfaceDrawableRenderer?.visibilityChanged(visible)
        }

        override fun getLifecycle(): Lifecycle {
            return lifecycleRegistry
        }
    }
}
