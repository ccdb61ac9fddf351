// Stand-in for Glide's animated-WebP integration drawable (com.github.zjupure:webpdecoder, not
// available here). Glide here decodes no animated WebP, so none is ever made; the type is what the
// gamepad tip checks a loaded image against. Playing it ends at once.
package com.bumptech.glide.integration.webp.decoder

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

abstract class WebpDrawable : Drawable(), Animatable2Compat {
    private val callbacks = mutableListOf<Animatable2Compat.AnimationCallback>()

    fun setLoopCount(loopCount: Int) {
    }

    override fun start() {
        callbacks.forEach { it.onAnimationEnd(this) }
    }

    override fun stop() {
    }

    override fun isRunning(): Boolean = false

    override fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback) {
        callbacks += callback
    }

    override fun unregisterAnimationCallback(callback: Animatable2Compat.AnimationCallback): Boolean = callbacks.remove(callback)

    override fun clearAnimationCallbacks() = callbacks.clear()
}
