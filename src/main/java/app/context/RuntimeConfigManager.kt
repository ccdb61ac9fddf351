package app.context

import android.content.Context
import com.google.gson.Gson
import com.landaren.zennorio.commonlib.utils.getApplication
import com.zennorio.scaffold.RuntimeConfigBean
import java.io.File

/**
 * The runtime config (RuntimeConfigBean: environment, service hosts, keys, A/B tests). The build
 * ships it as the asset [ASSET_NAME]; a config saved by the debug tools ([saveConfig]) takes its
 * place from the next start on. An exam build of the config ships as [EXAM_ASSET_NAME].
 */
object RuntimeConfigManager {
    const val ASSET_NAME = "app_runtime_config.json"
    const val EXAM_ASSET_NAME = "app_runtime_config_exam.json"
    private const val CACHE_FILE = "app_runtime_config.json"

    private var current: RuntimeConfigBean? = null

    /** The config in use; read from the saved or shipped config the first time it is asked for. */
    @JvmStatic
    fun getConfig(): RuntimeConfigBean {
        current?.let { return it }
        readCachedConfig(getApplication()) { parseLocalConfig(it) }
        return current!!
    }

    @get:JvmName("config")
    val config: RuntimeConfigBean get() = getConfig()

    /** Makes [json] the config in use. */
    @JvmStatic
    fun parseLocalConfig(json: String) {
        current = Gson().fromJson(json, RuntimeConfigBean::class.java)
    }

    /** Hands [onConfig] the saved config, or the shipped one when none was saved. */
    @JvmStatic
    fun readCachedConfig(context: Context, onConfig: (String) -> Unit) {
        val cached = File(context.filesDir, CACHE_FILE)
        val json = if (cached.isFile) cached.readText() else readAsset(context, ASSET_NAME)
        if (json != null) {
            onConfig(json)
        }
    }

    /** Saves [json] as the config of the next start. */
    @JvmStatic
    fun saveConfig(context: Context, json: String) {
        File(context.filesDir, CACHE_FILE).writeText(json)
    }

    @JvmStatic
    fun readExamConfigFromAssets(context: Context): String? = readAsset(context, EXAM_ASSET_NAME)

    private fun readAsset(context: Context, name: String): String? =
        runCatching { context.assets.open(name).bufferedReader().use { it.readText() } }.getOrNull()
}
