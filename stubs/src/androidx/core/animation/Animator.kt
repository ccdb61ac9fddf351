// Stand-in for androidx.core:core-ktx (it builds on androidx.core, a stand-in): only what the app calls.
@file:JvmName("AnimatorKt")

package androidx.core.animation

import android.animation.Animator

/** Runs action when the animator ends; returns the listener it added. */
inline fun Animator.doOnEnd(crossinline action: (animator: Animator) -> Unit): Animator.AnimatorListener {
    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) = action(animator)
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }
    addListener(listener)
    return listener
}
