/*
 * Closes the page's popup window when invoked, but only if one exists and is currently showing; a
 * null or hidden popup is left as it is.
 */
package com.landaren.zennorio.main.page

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class DismissPopupAction(private val page: MainGameHomePage) : () -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("5637027e", 0)) {
            runtimeDirector.invocationDispatch("5637027e", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        if (page.popupWindow?.isShowing == true) {
            page.popupWindow?.dismiss()
        }
    }

}
