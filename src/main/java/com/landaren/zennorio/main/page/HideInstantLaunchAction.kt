/*
 * Fades the page's flInstantLaunch view from alpha 1 to 0 over 500 ms, then hides it.
 */
package com.landaren.zennorio.main.page

import android.animation.ObjectAnimator

internal class HideInstantLaunchAction(private val page: MainGameHomePage) : () -> Unit {

    override fun invoke() {
        val flInstantLaunchOut = ObjectAnimator.ofFloat(
            page.mBinding.flInstantLaunch, "alpha", 1f, 0f
        )
        flInstantLaunchOut.duration = 500
        // At alpha 0 the view still takes layout space and touches, so this listener sets it gone.
        flInstantLaunchOut.addListener(InstantLaunchHideListener(page))
        flInstantLaunchOut.start()
    }
}
