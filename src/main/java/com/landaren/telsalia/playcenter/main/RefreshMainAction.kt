/*
 * Restores the main activity's banner when invoked as a no-argument action, unless the
 * RuntimeDirector redirects the call.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 子动作类（恢复横幅）
 */
class RefreshMainAction(
    private val activity: MainActivity
) : () -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        if (m__m?.isRedirect("5579c023", 0) == true) {
            m__m?.invocationDispatch("5579c023", 0, this)
            return
        }
        // The activity is held from construction, so this acts on that same activity each time.
        MainActivity.restoreBanner(activity)
    }
}
