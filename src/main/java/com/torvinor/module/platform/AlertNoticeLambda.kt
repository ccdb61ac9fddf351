/*
 * Singleton handler with the same JSONObject-and-callback shape as the alert button handlers. Only
 * a RuntimeDirector set in m__m gives it behaviour; otherwise invoke returns with no effect.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

object AlertNoticeLambda : Function2<JSONObject, INormalCallback?, Unit> {

    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                rd.invocationDispatch(0, this, arrayOf(jsonObject, callback))
                return
            }
        }
    }
}
