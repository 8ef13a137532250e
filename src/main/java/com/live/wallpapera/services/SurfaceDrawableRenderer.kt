/*
 * Registers itself on the holder and runs every draw through a Handler on the given looper, so the
 * drawable is only set and drawn on that thread. Nothing is drawn until setDrawable has run and
 * both visible and surfaceExists are true. The two flags are volatile so that writes from any
 * thread reach draw.
 */
package com.live.wallpapera.services

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder

/**
 * Draws the drawable, scaled to the surface, on the looper's thread while visible and the surface
 * exists; its invalidations redraw and its scheduled frames run there.
 */
class SurfaceDrawableRenderer(private val holder: SurfaceHolder, looper: Looper) :
    Drawable.Callback, SurfaceHolder.Callback {

    private val handler = Handler(looper)
    private var drawable: Drawable? = null
    @Volatile private var visible = false
    @Volatile private var surfaceExists = true

    init {
        holder.addCallback(this)
    }

    /**
     * Posting keeps the swap and the first draw on the looper's thread, and the callback sends the
     * drawable's redraws and frame timers to this renderer.
     */
    fun setDrawable(drawable: Drawable) = handler.post {
        drawable.callback = this
        this.drawable = drawable
        draw()
    }

    fun visibilityChanged(visible: Boolean) {
        this.visible = visible
        handler.post(::draw)
    }

    private fun draw() {
        val drawable = drawable ?: return
        if (!visible || !surfaceExists) return
        // A null canvas skips the frame, and the next invalidation or surfaceChanged tries again.
        val canvas = holder.lockCanvas() ?: return
        drawable.bounds = holder.surfaceFrame
        drawable.draw(canvas)
        holder.unlockCanvasAndPost(canvas)
    }

    override fun invalidateDrawable(who: Drawable) {
        handler.post(::draw)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // The drawable is the token, so unscheduleDrawable removes only that drawable's runnable.
        handler.postAtTime(what, who, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = handler.removeCallbacks(what, who)

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceExists = true
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        handler.post(::draw)
    }

    /**
     * This only sets a flag, so a draw still queued sees false and returns without locking the
     * canvas.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceExists = false
    }
}
