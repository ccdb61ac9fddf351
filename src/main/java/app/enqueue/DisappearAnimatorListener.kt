/*
 * Animator listener in which each of the four callbacks first asks the optional RuntimeDirector
 * whether its index is redirected and, if so, passes the animator to invocationDispatch instead.
 * Only onAnimationStart has local behaviour: it logs the animator's hash code. Repeat, end and
 * cancel do nothing unless redirected.
 */
package app.enqueue

import android.animation.Animator
import android.util.Log
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class DisappearAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
        // The static field is read once into a local, so the null check and both calls use the
        // same instance even if the field is reassigned meanwhile.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("21d8ec97", 0)) {
            // Indices 0 to 3 follow this class's method order: repeat, end, cancel, start.
            runtimeDirector.invocationDispatch("21d8ec97", 0, this, animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("21d8ec97", 1)) {
            runtimeDirector.invocationDispatch("21d8ec97", 1, this, animator)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("21d8ec97", 2)) {
            runtimeDirector.invocationDispatch("21d8ec97", 2, this, animator)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("21d8ec97", 3)) {
            runtimeDirector.invocationDispatch("21d8ec97", 3, this, animator)
        } else {
            Log.i("ROBIN_ANIM", "disappearing ${animator.hashCode()} start")
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
