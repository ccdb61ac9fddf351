/*
 * Routes the hosting screen's back press to AlertWithCheckBoxAction.onBackPressed, which delegates
 * and then interrupts the UI stack. Only onBackPressed is overridden, so every other callback
 * keeps DefaultActivityLikeListener's behaviour.
 */
package com.torvinor.module.platform

import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class AlertWithCheckBoxActivityListener(
    private val action: AlertWithCheckBoxAction
) : DefaultActivityLikeListener() {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onBackPressed() {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                rd.invocationDispatch(0, this, EmptyArgs.EMPTY)
                return
            }
        }
        action.onBackPressed()
    }
}
