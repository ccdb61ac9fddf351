package com.landaRen.sdk.inner.impl.abtract

import android.content.Context
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.inner.api.AccessInfo
import com.landaRen.sdk.inner.api.IConfigChecker
import com.landaRen.sdk.inner.api.IConfigInnerInterface

/**
 * One config that decides whether activity links may open in the in-game web view: [request]
 * fetches it through [doRequest] and keeps the answer on the device under [configName], where
 * [access] reads it back through [getConfigFromLocal]. When [needNotify] says so, the answer is
 * also handed to [configApi].
 */
abstract class AbstractInnerLinkOpenConfig(
    val configName: String,
    private val configApi: IConfigInnerInterface
) : IConfigChecker {

    /** Fetches the config; [result] gets its JSON text, or null when there is none. */
    abstract fun doRequest(result: (String?) -> Unit)

    abstract override fun access(accessInfo: AccessInfo): Boolean

    open fun needNotify(): Boolean = false

    fun request() {
        doRequest { result ->
            ComboLog.i("InnerOpen $configName request result=$result")
            // A failed request keeps the config stored by an earlier one.
            if (result != null) {
                preferences()?.edit()?.putString(configName, result)?.apply()
            }
            if (needNotify()) {
                configApi.notifyRequestResult(configName, result ?: "")
            }
        }
    }

    /** The config stored by the last successful request, or "" when there is none. */
    fun getConfigFromLocal(): String = preferences()?.getString(configName, "") ?: ""

    private fun preferences() =
        ComboApplication.getContext()?.getSharedPreferences("combo_inner_open_config", Context.MODE_PRIVATE)
}
