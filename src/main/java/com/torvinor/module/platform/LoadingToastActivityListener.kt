/*
 * Makes a back press close the loading toast through ReplaceableUIManager.closeToastWithLoading,
 * unless the static RuntimeDirector claims the call under index 0.
 */
package com.torvinor.module.platform

import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LoadingToastActivityListener : DefaultActivityLikeListener() {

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
        ReplaceableUIManager.closeToastWithLoading()
    }
}
