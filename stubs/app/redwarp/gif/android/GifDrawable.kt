// Stand-in for the GIF library app.redwarp.gif (no registry serves it), on Android's ImageDecoder.
package app.redwarp.gif.android

import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import java.io.File

class GifDrawable private constructor(drawable: Drawable) : DrawableWrapper(drawable), Animatable {

    override fun start() {
        (drawable as? Animatable)?.start()
    }

    override fun stop() {
        (drawable as? Animatable)?.stop()
    }

    override fun isRunning() = (drawable as? Animatable)?.isRunning == true

    companion object {
        fun from(file: File) = runCatching { GifDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(file))) }
    }
}
