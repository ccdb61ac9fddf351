/*
 * Runs when a loading animation ends: if updateTime is set, it stamps the page's lastUpdateTime
 * and shows ivLoading, then it runs the optional onEnd.
 */
package com.landaren.zennorio.main.page

import android.animation.Animator
import com.landaren.zennorio.commonlib.utils.setVisible

internal class LoadingAnimatorListener(
    private val updateTime: Boolean,
    private val page: MainGameHomePage,
    private val onEnd: (() -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // When updateTime is false, the page's timestamp and ivLoading stay as they were.
        if (updateTime) {
            page.lastUpdateTime = System.currentTimeMillis()
            page.mBinding.ivLoading.setVisible()
        }
        // onEnd may be null; it runs after the page update, so it sees the new timestamp.
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
