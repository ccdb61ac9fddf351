/*
 * Counts crashes that happen soon after launch and, on the next launch, clears local data at a
 * level chosen by that count. init wraps the default uncaught exception handler. Any crash within
 * startup_crash_throttle of init raises the persisted count, and then the previous handler runs.
 * init then runs checkSafeMode and schedules a reset of the count after
 * reset_crash_count_throttle. The config is read from Box on each use, and the last value cached
 * in SP is the fallback.
 */
package safemode

import account.KibanaManager
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.service.ServiceLoader2
import app.util.JsonUtils
import app.util.SpUtils
import app.util.getMainHandler
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.deleteFilesByPattern
import com.landaren.zennorio.commonlib.utils.deleteRecursively
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.safemode.SafeModeConfig
import com.landaren.zennorio.safemode.StartCrashLevel

import java.io.File

/**
 * 安全模式管理器
 */
class SafeModeManager {

    companion object {

        const val START_CRASH_COUNT_KEY = "safe_mode_start_crash_count"
        const val BOX_CONFIG_KEY = "safe_mode_box_config"

        val INSTANCE: SafeModeManager = SingletonHolder.instance

        @JvmStatic
        fun getInstance(): SafeModeManager = INSTANCE
    }

    private object SingletonHolder {
        val instance = SafeModeManager()
    }

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    private var appLaunchTime: Long = 0L
    private var startCrashCount = 0

    fun init() {
        // Once previousHandler is set, later init calls skip all setup, so the handler is not
        // wrapped twice.
        if (previousHandler == null) {
            // 记录App启动时间
            appLaunchTime = System.currentTimeMillis()
            // 缓存启动crash计数
            startCrashCount = SpUtils.getIntOrDefault(getApplication(), START_CRASH_COUNT_KEY, 0)

            // 记录系统默认的异常处理器
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The count is written to SP before the previous handler runs, because that handler
            // may end the process.
            Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
                recordStartCrash()

                // 交给之前的异常处理器继续处理
                previousHandler?.uncaughtException(thread, exception)
            }
            // 启动时进行安全模式检查
            checkSafeMode()
            // 定时清除启动crash计数
            scheduleCrashCountReset()
        }
    }

    /**
     * 获取安全模式配置
     */
    private fun getSafeModeConfig(): SafeModeConfig? {
        // Both the try and the catch paths return a non-null config, so the ?.let blocks in
        // callers always run.
        return try {
            // 从Box拉取Config, 更新SP缓存；
            // 如果拉取失败，从SP缓存中获取Config作为默认数据
            val defaultValue = SpUtils.getString2(getApplication(), BOX_CONFIG_KEY)
            val rawConfigStr = Box.getStringOrDefault("safe_mode_config", defaultValue)
            SoraLog.debug("SafeModeManager: getSafeModeConfig: box safeModeConfigJson = $rawConfigStr")

            // Whatever Box returned is written back, so the next launch falls back to the latest
            // value.
            SpUtils.putString4(getApplication(), BOX_CONFIG_KEY, rawConfigStr)
            // 解析Config，失败则用默认配置
            val rawConfig = JsonUtils.fromJson2(rawConfigStr, SafeModeConfig::class.java) ?: SafeModeConfig()
            SoraLog.debug("SafeModeManager: getSafeModeConfig: safeModeConfig = $rawConfig")
            rawConfig
        } catch (e: Exception) {
            SafeModeConfig()
        }
    }

    /**
     * 延迟重置启动crash计数值
     */
    private fun scheduleCrashCountReset() {
        getSafeModeConfig()?.let {
            SoraLog.debug("SafeModeManager, checkAppSafeWorking start Handler, reset_crash_count_throttle = ${it.reset_crash_count_throttle}")
            // 安全模式的配置获取后，如果这个时间周期内没有发生crash，则重置crash次数
            getMainHandler().postDelayed({
                SoraLog.debug("SafeModeManager: checkAppSafeWorking: resetStartCrashCount")
                resetStartCrashCount()
            }, it.reset_crash_count_throttle)
        }
    }

    /**
     * 获取启动crash等级
     */
    private fun getStartCrashLevel(): StartCrashLevel {
        getSafeModeConfig()?.let {
            // The highest threshold is checked first, so the highest matching level wins. For
            // example, with thresholds 2, 3 and 5, a count of 4 yields LV2.
            return when {
                startCrashCount >= it.count_clean_level_3 -> StartCrashLevel.LV3
                startCrashCount >= it.count_clean_level_2 -> StartCrashLevel.LV2
                startCrashCount >= it.count_clean_level_1 -> StartCrashLevel.LV1
                else -> StartCrashLevel.LV0
            }
        } ?: return StartCrashLevel.LV0
    }

    /**
     * 检查安全模式
     */
    fun checkSafeMode() {
        getStartCrashLevel().let { level ->
            SoraLog.debug("SafeModeManager: checkSafeMode: startCrashCount = $startCrashCount, level = $level")
            try {
                // Each level runs only its own cleanup; LV3 does not also run the LV1 and LV2
                // steps.
                when(level) {
                    StartCrashLevel.LV0 -> {
                        // This return exits checkSafeMode itself, because let is inline, so no
                        // tracking event is sent for LV0.
                        return
                    }
                    StartCrashLevel.LV1 -> {
                        // 清除云游戏Patch
                        clearCloudPatch()
                    }
                    StartCrashLevel.LV2 -> {
                        // 清除多语言信息, box配置
                        clearLevel2Data()
                    }
                    StartCrashLevel.LV3 -> {
                        // 清除功能屏蔽配置
                        disableFeatures()
                    }
                }
            } catch (e: Exception) {
                SoraLog.debug("SafeModeManager: deleteFile error, ${e.printStackTrace()}")
            }
            // 埋点
            KibanaManager.getInstance().send(
                mapOf(
                    "module_name" to "SafeMode",
                    "action" to "checkSafeMode",
                    "start_crash_level" to level
                )
            )
        }
    }

    /**
     * 重置crash启动计数，同时恢复App包的补丁状态
     */
    private fun resetStartCrashCount() {
        // Both the field and SP are zeroed, so the next launch starts from a clean count.
        startCrashCount = 0
        SpUtils.putInt4(getApplication(), START_CRASH_COUNT_KEY, startCrashCount)

        // 恢复App包的补丁状态
        ServiceLoader2.getPatchService()?.safeModeShouldUninstallPatch(false)

        SoraLog.debug("SafeModeManager: resetStartCrashCount: startCrashCount = $startCrashCount")

    }

    private fun clearCloudPatch() {
        // 1. 清除云游戏Patch包目录
        SoraLog.debug("SafeModeManager: deleteLV1, 删除云Patch")
        // Deletes the whole patch directory tree.
        File(CloudConfig.getPatchDir(getApplication()).absolutePath).deleteRecursively()
        // 2. 标记App中的patch需卸载，在重置启动计数时，恢复此标记
        SoraLog.debug("SafeModeManager: deleteLV1, 删除AppPatch, 添加标记位")
        ServiceLoader2.getPatchService()?.safeModeShouldUninstallPatch(true)
    }

    private fun clearLevel2Data() {
        // 清除多语言数据
        SoraLog.debug("SafeModeManager: deleteLV2, 删除多语言")
        val pattern = MultiLanguageManager.getFileNamePattern(getApplication())
        // Deletes files under the cache directory whose names match the language file pattern.
        getApplication().cacheDir.absolutePath.deleteFilesByPattern(pattern)
        // 清除box配置
        SoraLog.debug("SafeModeManager: deleteLV2, 删除Box")
        Box.clearLocalConfig(getApplication())
    }

    private fun disableFeatures() {
        // 清除功能屏蔽配置
        SoraLog.debug("SafeModeManager: deleteLV3, 删除功能屏蔽")
        CloudConfig.clearLocalConfig()
    }

    /**
     * 记录启动crash次数
     */
    private fun recordStartCrash() {
        getSafeModeConfig()?.let {
            val crashTime = System.currentTimeMillis()
            SoraLog.debug("SafeModeManager: UncaughtExceptionHandler -> crash begin, currentTime - appLaunchTime = ${crashTime - appLaunchTime}, startup_crash_throttle = ${it.startup_crash_throttle}")
            // Only crashes within startup_crash_throttle ms of init are counted. For example, with
            // a throttle of 10000, a crash at 4000 ms increments the count and one at 12000 ms
            // does not.
            if (crashTime - appLaunchTime < it.startup_crash_throttle) {
                startCrashCount += 1
                SoraLog.debug("SafeModeManager: UncaughtExceptionHandler -> crash is start crash, startCrashCount = $startCrashCount")
                // The count is saved immediately, since init on the next launch reads it from SP
                // to pick the level.
                SpUtils.putInt4(getApplication(), START_CRASH_COUNT_KEY, startCrashCount)
            }
        }
    }
}
