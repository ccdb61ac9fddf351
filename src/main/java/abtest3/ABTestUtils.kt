/*
 * Registers the experiments listed in the runtime config with AbTestManager, keeps the latest
 * batch of experiment results and reports them. initAbTest passes resultCallback as the manager's
 * callback. When results arrive, the callback stores them in lastAllResult, sends a summary to
 * KibanaManager and then calls reportLastAllResultExp. That method keeps only configured
 * experiments the device is in, then refills WalletDataCenter.records and sends a tracking event.
 * findBeanByExpName reads lastAllResult, so it returns null until a callback has run.
 */
package abtest3

import abtest.AbTestManager
import account.KibanaManager
import account.WalletDataCenter
import android.app.Application
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerGameSetting
import com.landaren.sora.sdk.abtest.bean.AbTestApi
import com.landaren.sora.sdk.abtest.bean.AbTestBean
import com.landaren.sora.sdk.abtest.bean.RegisterExpBean
import app.context.RuntimeConfigManager
import app.common.DeviceInfo2
import http.interceptor.LrsagInterceptor
import app.log.SoraLog
import okhttp3.OkHttpClient
import track.sendLog

object ABTestUtils {

    /**
     * Replaced as a whole on every callback and null before the first one; it can only be written
     * from inside this object.
     */
    var lastAllResult: MutableList<AbTestBean?>? = null
        private set
    const val rtcConfigsKey = "Android_rtc_configs"
    const val logbackConfigsKey = "LogbackConfigs"


    /**
     * The list is stored first, so lastAllResult is updated even if logging or reporting then
     * throws; any exception is caught and logged. Every field goes through toString on a nullable,
     * so a bean with no periodId reports "period_id" as "null".
     */
    val resultCallback = fun(resultExpList: MutableList<AbTestBean?>) {
        try {
            lastAllResult = resultExpList
            val reportResultExpList = arrayListOf<Map<String, String>>()
            resultExpList.forEach {
                reportResultExpList.add(
                        mapOf(
                                "code" to it?.code?.value.toString(),
                                "isInExperiment" to it?.code?.isInExperiment.toString(),
                                "config_id" to it?.expId.toString(),
                                "period_id" to it?.periodId.toString(),
                                "version" to it?.version.toString(),
                                "configMap" to it?.configMap.toString(),
                        )
                )
            }
            SoraLog.debug("reportResultExpList = $reportResultExpList")
            // One event carries the whole list, one map per bean, null beans included.
            KibanaManager.getInstance().send(
                    mapOf(
                            "module_name" to "AbTest",
                            "action" to "lastAllResult",
                            "resultExpList" to reportResultExpList,
                    )
            )

            // 上传实验数据
            reportLastAllResultExp()

        } catch (e: Exception) {
            SoraLog.debug("reportResultExpList error, e = ${e.printStackTrace()}")
        }
    }


    /**
     * Returns null if no configured experiment has this name, if no results have arrived yet, or
     * if no result carries that experiment's id; with duplicate names the first configured one is
     * used.
     */
    fun findBeanByExpName(expName: String): AbTestBean? {
        val experiment = RuntimeConfigManager.getConfig()
            .abtest.experiments.find { it.name == expName } ?: return null
        return lastAllResult?.find { it?.expId == experiment.id }
    }

    fun initAbTest(application: Application) {
        var appId = RuntimeConfigManager.getConfig().abtest.appId
        var appKey = RuntimeConfigManager.getConfig().abtest.appKey
        // Each configured experiment is registered with its id converted to Int, and that value is
        // passed as both the second and third arguments.
        val expList = RuntimeConfigManager.getConfig().abtest.experiments
            .map { RegisterExpBean(it.name, it.id.toInt(), it.id.toInt()) }

        AbTestManager.init(
                application = application,
                DevicesUtils.getDeviceId(application),
                AbTestApi(
                        baseUrl = RuntimeConfigManager.getConfig().abtest.host,
                        enableDebugPanelFromDevTool = RuntimeConfigManager.getConfig().enableDebugPanel
                ),
                expList = expList,
                params = hashMapOf(
                        "device_name" to DeviceInfo2.deviceName,
                        "client_type" to "2"),
                clientBuilder = OkHttpClient.Builder().addInterceptor(LrsagInterceptor()),
                maxRetryCount = 3,
                appId = appId,
                appToken = appKey,
                callback = { resultCallback(it.toMutableList()) }
        )
    }

    /**
     * 上报AB实验信息
     */
    fun reportLastAllResultExp() {
        try {
            // A bean is kept only if its expId matches a configured experiment id and its code
            // marks it as in the experiment; null beans and beans without a code are dropped.
            val activeExpList = lastAllResult?.filter {
                // 我们的实验 而且正在被ab配置命中了的数据才上报
                RuntimeConfigManager.getConfig().abtest.experiments.any { exp -> exp.id == it?.expId }
                        && it?.code?.isInExperiment ?: false == true
            }
            // With no results yet, nothing is sent and records is left as it was.
            if (activeExpList == null) return
            val abtestInfoList = arrayListOf<Map<String, Any>>()

            // Cleared before refilling so records mirrors only the current active list; if nothing
            // passes the filter, records ends up empty and an event with an empty list is still
            // sent.
            WalletDataCenter.records.clear()
            for (bean in activeExpList) {
                WalletDataCenter.records.add(
                        mapOf(
                                "config_id" to (bean?.expId?.toInt() ?: 0),
                                "period_id" to bean?.periodId.toString(),
                                "version" to bean?.version.toString(),
                        )
                )
                // Unlike records, missing values get typed defaults here: 0 for code and
                // config_id, an empty map for configs, and empty strings for period_id and
                // version.
                abtestInfoList.add(
                        mapOf(
                                "code" to (bean?.code?.value ?: 0),
                                "config_id" to (bean?.expId?.toInt() ?: 0),
                                "configs" to (bean?.configMap ?: hashMapOf<String, String>()),
                                "period_id" to (bean?.periodId ?: ""),
                                "version" to (bean?.version ?: ""),
                        )
                )
            }

            sendLog(
                    ActionType.PLAYER_ABTEST_INFO,
                    TrackPlayerGameSetting(
                            abtest_info_raw = abtestInfoList
                    )
            )
        } catch (e: Exception) {
            SoraLog.debug("reportLastAllResultExp error, e = ${e.printStackTrace()}")
        }
    }

}
