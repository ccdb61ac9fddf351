/*
 * Listens to the instant-launch fade-out, where only the end callback acts, setting
 * flInstantLaunch gone; start, repeat and cancel do nothing.
 */
package com.landaren.zennorio.main.page

import android.animation.Animator
import com.landaren.zennorio.commonlib.utils.setGone

internal class InstantLaunchHideListener(private val page: MainGameHomePage) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        page.mBinding.flInstantLaunch.setGone()
    }

    /**
     * On Android a cancelled animator still calls onAnimationEnd afterwards, so the view is hidden
     * on cancel too.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
