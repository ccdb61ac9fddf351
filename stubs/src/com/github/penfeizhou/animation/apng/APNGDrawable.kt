// Stand-in for the APNG library's animated drawable (com.github.penfeizhou.android.animation, not
// available here): it shows the file's first frame (every APNG is also a plain PNG) and plays no
// animation, so a started "animation" ends at once.
package com.github.penfeizhou.animation.apng

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class APNGDrawable(loader: AssetStreamLoader) : Drawable(), Animatable2Compat {
    private val frame: Bitmap? = loader.obtain()?.use { BitmapFactory.decodeStream(it) }
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val callbacks = mutableListOf<Animatable2Compat.AnimationCallback>()

    override fun draw(canvas: Canvas) {
        frame?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = frame?.width ?: -1

    override fun getIntrinsicHeight(): Int = frame?.height ?: -1

    override fun start() {
        callbacks.toList().forEach { it.onAnimationStart(this) }
        Handler(Looper.getMainLooper()).post { callbacks.toList().forEach { it.onAnimationEnd(this) } }
    }

    override fun stop() {}

    override fun isRunning(): Boolean = false

    /**
     * Registering a callback also runs start here, so the callback hears a start at once and an
     * end on a later main-thread turn; the library's drawable only adds the callback to its list.
     */
    override fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback) {
        callbacks += callback
        start()
    }

    override fun unregisterAnimationCallback(callback: Animatable2Compat.AnimationCallback): Boolean =
        callbacks.remove(callback)

    override fun clearAnimationCallbacks() {
        callbacks.clear()
    }
}
