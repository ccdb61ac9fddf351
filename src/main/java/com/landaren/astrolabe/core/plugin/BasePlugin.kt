/*
 * Base for plugins that carry a typed config T. setUp stores the context and the event dispatcher.
 * onReportCommon and onReportSpecial then forward events to that dispatcher with the plugin itself
 * attached.
 */
package com.landaren.astrolabe.core.plugin

import android.content.Context
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.event.APMInfo
import com.landaren.astrolabe.core.event.BaseEvent
import com.landaren.astrolabe.core.event.IEventDispatch
import com.landaren.astrolabe.core.info.ACCBaseConfig
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

abstract class BasePlugin<T : ACCBaseConfig> : IPlugin {

    var context: Context? = null
    private var dispatch: IEventDispatch? = null
    var accConfig: T? = null

    open val startUpTraceInfo: Map<String, Any>
        get() {
            // Stays empty until accConfig is set. Otherwise it holds one entry keyed by the plugin
            // ID. StartUpTrace merges these entries with putAll, so a plugin with an equal ID
            // overwrites an earlier one.
            return mutableMapOf<String, Any>().apply {
                accConfig?.let {
                    put(
                        getID().toString(), mapOf(
                            APMInfo.KEY_PLUGIN_NAME to getNAME(),
                            APMInfo.KEY_PLUGIN_ID to getID().toString(),
                            APMInfo.KEY_PLUGIN_VERSION to getVERSION(),
                        )
                    )
                }
            }
        }

    /**
     * Before setUp runs, dispatch is null and both report methods silently drop the event.
     */
    fun onReportCommon(event: BaseEvent, isHit: Boolean) {
        dispatch?.reportCommon(this, event, isHit)
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun onReportSpecial(event: BaseEvent) {
        dispatch?.reportSpecial(this, event)
    }

    override fun setUp(context: Context, dispatch: IEventDispatch) {
        this.context = context
        this.dispatch = dispatch
    }

    open fun setKeyData(key: String?, value: String?) {}

    abstract fun parseInitACCConfigData(rawData: Any): T?

    open fun parseRefreshACCConfigData(rawData: Any, current: Astrolabe.AREA) {}
}
