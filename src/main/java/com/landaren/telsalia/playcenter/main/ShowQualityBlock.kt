/*
 * Reveals the quality-mode panel. invoke shows it, makes it swallow touches, and posts animateIn,
 * which runs a ValueAnimator that passes each frame to updateBottomMargin until the bottom margin
 * reaches zero. Each method first asks the hotfix hook, under its own index, whether a patch takes
 * over.
 */
package com.landaren.telsalia.playcenter.main

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import com.landaren.zennorio.commonlib.utils.visible

class ShowQualityBlock(private val activity: MainActivity): () -> Unit {

    override fun invoke() {
        val m__m = ShowQualityBlock.m__m
        if (m__m != null && m__m.isRedirect("-1829193f", 0)) {
            m__m.invocationDispatch("-1829193f", 0, this, *EmptyArgs.EMPTY)
            return
        }
        activity.binding.clSelectQualityMode.visible()
        // ConsumeTouch returns true, so touches on the panel stop there and do not reach views
        // beneath it.
        activity.binding.clSelectQualityMode.setOnTouchListener(ConsumeTouch())
        // Posting puts the animation on the view's queue, so it runs after this call returns
        // rather than inside it.
        activity.binding.clSelectQualityMode.post { animateIn(activity) }
        activity.binding.llNetStateV2.visible()
    }

    companion object {
        // Hotfix hook: when set, a patch may take over the methods of this class.
        @JvmField
        var m__m: RuntimeDirector? = null

        @JvmStatic
        fun animateIn(activity: MainActivity) {
            val m__m = ShowQualityBlock.m__m
            if (m__m != null && m__m.isRedirect("-1829193f", 2)) {
                // Static methods pass null as the receiver.
                m__m.invocationDispatch("-1829193f", 2, null, activity)
                return
            }
            // The margin goes from 84 dp, converted to pixels, down to 0 over 150 ms.
            ValueAnimator.ofInt(84.dpToPx(), 0).apply {
                duration = 150L
                addUpdateListener { updateBottomMargin(activity, it) }
            }.start()
        }

        @JvmStatic
        fun updateBottomMargin(activity: MainActivity, animator: ValueAnimator) {
            val m__m = ShowQualityBlock.m__m
            if (m__m != null && m__m.isRedirect("-1829193f", 1)) {
                m__m.invocationDispatch("-1829193f", 1, null, activity, animator)
                return
            }
            val margin = animator.animatedValue as Int
            // Reassigning layoutParams makes the view apply the new margin; the cast requires the
            // parent to be a ConstraintLayout.
            activity.binding.clSelectQualityMode.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = margin
                }.also { layoutParams = it }
            }
        }
    }
}
