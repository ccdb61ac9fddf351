/*
 * Fetches A/B experiment configurations from the server through a Retrofit service and caches each
 * one as JSON in private shared preferences, keyed by experiment ID. Construction reloads cached
 * entries into the registered experiments held by AbTestSdk and drops entries whose IDs are no
 * longer registered. Fetches can be synchronous or asynchronous with retries. Both paths build the
 * same request and pass the result list to saveExperiments. saveExperiments stores each entry,
 * updates the matching registered experiment, and reports version changes to the SDK listener.
 */
package abtest2

import app.log.SoraLog
import abtest.AbTestManager as AbTestSdk
import abtestapi.AbTestApi2
import abtestutil.HashUtil
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.landaren.sora.sdk.abtest.bean.AbTestBean
import com.landaren.sora.sdk.abtest.bean.RequestBean
import retrofit2.Retrofit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AbTestManager(retrofit: Retrofit) : ExperimentSource {

    private val cachePool: ExecutorService = Executors.newCachedThreadPool()
    private val service: AbTestApi2 = retrofit.create(AbTestApi2::class.java)
    private val gson: Gson = Gson()
    /**
     * The lazy init assumes AbTestSdk.application is set before the first access, which happens in
     * init.
     */
    private val prefs by lazy {
        AbTestSdk.application.getSharedPreferences("MIHOYO_AB_TEST_SP", Context.MODE_PRIVATE)
    }
    
    /**
     * Each pass of the retry loop reads this value, so setting it changes the number of attempts.
     * A value of 3 gives four attempts in all.
     */
    var retryCount = MAX_RETRIES

    // 依赖于registeredExperiments的实验ID字符串
    private val experimentIds by lazy {
        buildString {
            // debug和release的value是不一样的
            if (AbTestSdk.isDebugMode()) {
                AbTestSdk.registeredExperiments.forEach {
                    append(it.debugId).append(",")
                }
            } else {
                AbTestSdk.registeredExperiments.forEach {
                    append(it.releaseId).append(",")
                }
            }
            
            if (AbTestSdk.registeredExperiments.isNotEmpty()) {
                // 删除多余的逗号
                deleteCharAt(length - 1)
            }
        }
    }

    init {
        pruneStaleCache()
    }

    /**
     * Blocks the calling thread on execute(). It returns true only when the HTTP call succeeds and
     * the body reports success. Exceptions are printed and give false.
     */
    override fun fetchExperiments(): Boolean {
        try {
            val requestBean = buildRequest()
            val executable = service.fetchExperimentList(requestBean)
            val response = executable.execute()
            if (response.isSuccessful) {
                val responseBean = response.body()
                if (responseBean != null && responseBean.isSuccess()) {
                    saveExperiments(responseBean.data)
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun clearCache() {
        // Removes only the stored entries. The data already loaded into registered experiments
        // stays in memory.
        prefs.edit().clear().apply()
    }

    override fun fetchExperimentsAsync(listener: BooleanCallback) {
        // The listener is called on a pool thread, not on the caller's thread.
        cachePool.submit { fetchWithRetry(listener) }
    }

    private fun buildRequest(): RequestBean {
        val params = AbTestSdk.params
        // Only the hash of this string is sent. The string joins the experiment IDs, an empty
        // scene ID, the device ID and the app token.
        val call = "experiment_id=$experimentIds&scene_id=&uid=${AbTestSdk.deviceId}&key=${AbTestSdk.appToken}"

        return RequestBean(AbTestSdk.appId, HashUtil.hash(call), AbTestSdk.deviceId, experimentIds, params)
    }

    private fun fetchWithRetry(listener: BooleanCallback) {
        var i = 0
        // With retryCount 3, i counts 1 to 4. If every attempt fails, the loop ends at 4
        // (retryCount + 1) and reports false. On success, i is set to 5 (retryCount + 2), which
        // ends the loop and reports true.
        while (i <= retryCount) {
            i++
            try {
                val requestBean = buildRequest()
                val executable = service.fetchExperimentList(requestBean)
                val response = executable.execute()
                if (response.isSuccessful
                    && response.body() != null
                    && response.body()!!.isSuccess()
                ) {
                    val responseBean = response.body()
                    if (responseBean != null && responseBean.isSuccess()) {
                        saveExperiments(responseBean.data)
                        // 成功抓取实验, 则跳过检查
                        i = retryCount + 2
                    }
                }
            } catch (e: Exception) {
                SoraLog.error("${e.message}")
            }
        }

        if (i == retryCount + 1) {
            listener.onResult(false)
        } else {
            listener.onResult(true)
        }
    }

    // 剔除过期A/B测试缓存
    private fun pruneStaleCache() {
        // The keys are copied first so that removing stale entries does not change the collection
        // being iterated.
        val keys = HashSet(prefs.all.keys)
        for (k in keys) {
            // IDs are matched in the current debug or release mode, so switching modes discards
            // the other mode's entries.
            val regBean = AbTestSdk.registeredExperiments.firstOrNull {
                val id = if (AbTestSdk.isDebugMode()) it.debugId else it.releaseId
                // 和上次一样的实验ID，则读取缓存
                "$id" == k
            }
            if (regBean != null) {
                try {
                    regBean.data = gson.fromJson(prefs.getString(k, ""), AbTestBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // 不是当前实验ID，则剔除缓存
                prefs.edit().remove(k).apply()
            }
        }
    }

    private fun saveExperiments(experiments: ArrayList<AbTestBean>) {
        // All entries go through one editor and are committed with a single apply.
        val editor = prefs.edit()
        for (experiment in experiments) {
            readyCache(editor, experiment)
        }
        editor.apply()
        AbTestSdk.lastFetchTime = System.currentTimeMillis()
    }

    // 将实验保存到缓存
    private fun readyCache(editor: SharedPreferences.Editor, experiment: AbTestBean) {
        val expId = experiment.expId
        val json = gson.toJson(experiment)

        editor.putString(expId, json)
        AbTestSdk.registeredExperiments.firstOrNull {
            // 找到相同类型的实验
            val id = if (AbTestSdk.isDebugMode()) it.debugId else it.releaseId
            "$id" == expId
        }?.run {
            val oriExperiment = this.data

            // 相同类型的实验，比较版本是否发生变化
            if (oriExperiment != null && oriExperiment.version != experiment.version) {
                // 当前新旧实验版本不同，回调数据给外界
                try {
                    AbTestSdk.listener?.onExperimentChanged(oriExperiment, experiment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 更新当前实验数据
            this.data = experiment
        }
    }

    companion object {
        const val MAX_RETRIES = 3
    }

}
