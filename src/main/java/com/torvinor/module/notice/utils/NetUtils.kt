/*
 * Reports whether the device has a usable network, letting an installed runtime director answer
 * instead of the body when it redirects index 0.
 */
package com.torvinor.module.notice.utils

import android.content.Context
import android.net.ConnectivityManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object NetUtils {
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    fun isNetworkAvailable(context: Context?): Boolean {
        runtimeDirector?.let { r ->
            if (r.isRedirect(0)) {
                return r.invocationDispatch(0, this, arrayOf(context)) as Boolean
            }
        }
        // A null context counts as connected, so callers without one carry on as online.
        if (context == null) {
            return true
        }
        val service = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netWorkInfo = service.activeNetworkInfo
        return (netWorkInfo != null && netWorkInfo.isAvailable)
    }
}
