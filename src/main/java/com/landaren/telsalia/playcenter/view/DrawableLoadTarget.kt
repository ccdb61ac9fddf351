/*
 * Glide target that shows a loaded drawable in the image view of the bound
 * FloatClickExpandViewV2's binding. On failure it shows the error drawable if there is one. Each
 * callback first asks the companion director whether its string key and index are redirected; if
 * so, it hands the call over and skips its own body.
 */
package com.landaren.telsalia.playcenter.view

import android.graphics.drawable.Drawable
import app.log.SoraLog
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class DrawableLoadTarget(private val view: FloatClickExpandViewV2) : SimpleTarget<Drawable>() {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val director = m__m
        if (director != null && director.isRedirect("-14aae13f", 1)) {
            director.invocationDispatch("-14aae13f", 1, this, resource, transition)
            return
        }
        // The transition is ignored, so the image is swapped in at once.
        getBinding(view).imageView.setImageDrawable(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val director = m__m
        if (director != null && director.isRedirect("-14aae13f", 0)) {
            director.invocationDispatch("-14aae13f", 0, this, errorDrawable)
            return
        }
        super.onLoadFailed(errorDrawable)
        SoraLog.i("Load failed")
        // A null error drawable leaves the current image as it is, and only the log line is
        // written.
        errorDrawable?.let {
            getBinding(view).imageView.setImageDrawable(it)
        }
    }
}
