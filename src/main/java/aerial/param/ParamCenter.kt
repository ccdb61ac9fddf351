package aerial.param

import android.content.Context
import com.landaren.aerial.core.SDKParam
import com.landaren.aerial.core.api.IExtraParamProvider

/**
 * The parameters every attribution report carries: the app id, and each extra provider's value
 * under its key. A value the host app sets for a key replaces the provider's; for a provider on
 * the white list, only while that provider allows it.
 */
class ParamCenter(
    context: Context,
    private val sdkParam: SDKParam,
    private val providers: List<IExtraParamProvider>
) {
    private val overrides = LinkedHashMap<String, String>()
    private val whiteListKeys = HashSet<String>()

    init {
        providers.forEach { runCatching { it.init(context) } }
    }

    fun update(key: String, value: String) {
        whiteListKeys.remove(key)
        overrides[key] = value
    }

    fun updateInWhiteList(key: String, value: String) {
        if (providers.any { it.key == key && it.isWhiteListEnable() }) {
            whiteListKeys.add(key)
            overrides[key] = value
        }
    }

    fun withCommonParams(params: Map<String, String>): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        result["app_id"] = sdkParam.appId
        for (provider in providers) {
            val value = runCatching { provider.getValue() }.getOrNull() ?: continue
            result[provider.key] = value
        }
        for ((key, value) in overrides) {
            if (key in whiteListKeys && providers.none { it.key == key && it.isWhiteListEnable() }) continue
            result[key] = value
        }
        result.putAll(params)
        return result
    }
}
