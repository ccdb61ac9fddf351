/*
 * Declares sharing on top of the module root and lifecycle, with one default method that can be
 * redirected. usableShareChannel checks slot 0 of the companion runtimeDirector and otherwise
 * returns the text of an empty JSON array, "[]". share reports back through IShareCallback with a
 * status code, a message and optional key-value extras.
 */
package com.landaren.combo.interf

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONArray

interface IShareModule : IComboModuleInterfaceRoot,
    IGameLifecycle {
    companion object {
        @JvmStatic
        var runtimeDirector: RuntimeDirector? = null
    }

    fun usableShareChannel(): String {
        if (runtimeDirector?.isRedirect(0) == true) {
            return runtimeDirector?.invocationDispatch(0, null, arrayOf(this)) as String
        }
        return JSONArray().toString()
    }

    /**
     * String keys for the two operations, "platforms" and "share".
     */
    object InvokeName{
        const val GET_USABLE_CHANNELS = "platforms"
        const val SHARE = "share"
    }

    fun share(content: String?, callback: IShareCallback?)

    interface IShareCallback {
        fun onShareResult(statusCode: Int, message: String, vararg extras: Pair<String, Any>)
    }
}
