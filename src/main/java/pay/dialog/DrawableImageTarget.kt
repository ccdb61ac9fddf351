/*
 * Glide target that puts each loaded drawable into its ImageView and, when the drawable is a GIF,
 * starts the animation. Each of the three callbacks first asks the companion's director whether
 * its slot (0 ready, 1 failed, 2 cleared) is redirected; if so, the call and its arguments go to
 * invocationDispatch and the local body is skipped.
 */
package pay.dialog

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import app.log.SoraLog

class DrawableImageTarget(view: ImageView) : CustomViewTarget<ImageView, Drawable>(view) {
    override fun onResourceCleared(drawable: Drawable?) {
        val director = m__m
        if (director != null && director.isRedirect("-453df835", 2)) {
            director.invocationDispatch("-453df835", 2, this, drawable)
            return
        }

        SoraLog.instance.debug("setupStorePage: character onResourceCleared")
    }

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        val director = m__m
        if (director != null && director.isRedirect("-453df835", 0)) {
            director.invocationDispatch("-453df835", 0, this, drawable, transition)
            return
        }

        // The image is set before the GIF cast, so it stays shown even when the cast below fails.
        view.setImageDrawable(drawable)
        try {
            // A drawable that is not a GifDrawable makes this cast throw ClassCastException, which
            // the catch only logs.
            val gifDrawable = drawable as GifDrawable
            gifDrawable.setLoopCount(0)
            gifDrawable.start()
        } catch (e: Exception) {
            SoraLog.instance.debug("setupStorePage: character onResourceReady Exception: ${Log.getStackTraceString(e)}")
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        val director = m__m
        if (director != null && director.isRedirect("-453df835", 1)) {
            // With no redirect, this callback does nothing and the view keeps whatever it showed.
            director.invocationDispatch("-453df835", 1, this, drawable)
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
