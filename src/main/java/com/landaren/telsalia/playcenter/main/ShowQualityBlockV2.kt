/*
 * Reveals the V2 quality-mode panel through the binding's root. invoke shows it, blocks touches
 * through it, and posts animateMarginIn, which animates from the caller's margin to zero and hands
 * each frame to updateMarginEnd. Unlike ShowQualityBlock, the start distance comes from the
 * constructor instead of a fixed 84 dp, and the end margin shrinks instead of the bottom margin.
 * Each method checks the hotfix hook under its own index first.
 */
package com.landaren.telsalia.playcenter.main

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import com.landaren.zennorio.commonlib.utils.visible

/**
 * margin is the end margin, in pixels, that the panel starts from; for example, 120 animates from
 * 120 to 0 over 150 ms.
 */
class ShowQualityBlockV2(
    private val activity: MainActivity,
    private val margin: Int
): () -> Unit {

    override fun invoke() {
        val m__m = ShowQualityBlockV2.m__m
        if (m__m != null && m__m.isRedirect("60ac2125", 0)) {
            m__m.invocationDispatch("60ac2125", 0, this, *EmptyArgs.EMPTY)
            return
        }
        activity.binding.clSelectQualityModeV2.root.visible()
        // ConsumeTouchV2 returns true, so touches on the panel are not passed to views behind it.
        activity.binding.clSelectQualityModeV2.root.setOnTouchListener(ConsumeTouchV2())
        // Posted so the animation starts on a later pass of the view's queue rather than inside
        // this call.
        activity.binding.clSelectQualityModeV2.root.post { animateMarginIn(margin, activity) }
        activity.binding.llNetStateV2.visible()
    }

    companion object {
        // Hotfix hook: when set, a patch may take over the methods of this class.
        @JvmField
        var m__m: RuntimeDirector? = null

        @JvmStatic
        fun animateMarginIn(margin: Int, activity: MainActivity) {
            val m__m = ShowQualityBlockV2.m__m
            if (m__m != null && m__m.isRedirect("60ac2125", 2)) {
                m__m.invocationDispatch("60ac2125", 2, null, margin, activity)
                return
            }

            // If margin is already 0, the animator still runs but every frame writes 0.
            ValueAnimator.ofInt(margin, 0).apply {
                duration = 150L
                addUpdateListener { updateMarginEnd(activity, it) }
            }.start()
        }

        @JvmStatic
        private fun updateMarginEnd(activity: MainActivity, animator: ValueAnimator) {
            val m__m = ShowQualityBlockV2.m__m
            if (m__m != null && m__m.isRedirect("60ac2125", 1)) {
                m__m.invocationDispatch("60ac2125", 1, null, activity, animator)
                return
            }

            val margin = animator.animatedValue as Int
            activity.binding.clSelectQualityModeV2.root.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Setting marginEnd has no effect until layoutParams is reassigned below,
                    // which requests a new layout.
                    marginEnd = margin
                }.also { layoutParams = it }
            }
        }
    }
}
