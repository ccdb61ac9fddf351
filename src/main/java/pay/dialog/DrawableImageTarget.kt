package pay.dialog

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import T0.f
import log.AppLog

class DrawableImageTarget(view: ImageView) : f<ImageView, Drawable>(view) {
    override fun f(drawable: Drawable?) {
        val director = m__m
        if (director != null && director.isRedirect("-453df835", 2)) {
            director.invocationDispatch("-453df835", 2, this, drawable)
            return
        }

        AppLog.instance.debug("setupStorePage: character onResourceCleared")
    }

    override fun onResourceReady(drawable: Drawable, transition: U0.f<in Drawable>?) {
        val director = m__m
        if (director != null && director.isRedirect("-453df835", 0)) {
            director.invocationDispatch("-453df835", 0, this, drawable, transition)
            return
        }

        // Set first so the drawable is shown even when the cast below fails.
        b.setImageDrawable(drawable)
        try {
            // Any other drawable type fails this cast and is only logged, not rethrown.
            val gifDrawable = drawable as z0.m_2
            gifDrawable.s(0)
            gifDrawable.start()
        } catch (e: Exception) {
            AppLog.instance.debug("setupStorePage: character onResourceReady Exception: ${e.printStackTrace()}")
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        val director = m__m
        // No early return is needed; nothing runs after the dispatch and failures are otherwise
        // ignored.
        if (director != null && director.isRedirect("-453df835", 1)) {
            director.invocationDispatch("-453df835", 1, this, drawable)
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
