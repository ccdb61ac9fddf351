/*
 * Drawable animation callback tied to an EnqueueDialog: when the animation ends, it runs the base
 * handling and then sets the dialog's busy state to false. Each callback checks the
 * RuntimeDirector first, and a redirect replaces the whole body, including the super call.
 */
package app.enqueue

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class DrawableAnimationCallback(private val enqueueDialog: EnqueueDialog) :
    Animatable2Compat.AnimationCallback() {
    override fun onAnimationStart(drawable: Drawable?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-464a3d0", 0)) {
            runtimeDirector.invocationDispatch("-464a3d0", 0, this, drawable)
        } else {
            super.onAnimationStart(drawable)
        }
    }

    override fun onAnimationEnd(drawable: Drawable?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-464a3d0", 1)) {
            runtimeDirector.invocationDispatch("-464a3d0", 1, this, drawable)
        } else {
            super.onAnimationEnd(drawable)
            // This is skipped on a redirect, so the dialog stays busy unless the dispatched code
            // clears it.
            enqueueDialog.setBusyState(false)
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
