/*
 * Keeps A/B experiment state in one shared object. init reads the app id and token, builds a
 * Retrofit client for the inner manager, registers the given experiments, then starts a fetch.
 * Lookups by name, id or predicate all search the shared experimentList. Requests made before
 * init, or before the latest fetch finishes, wait in one of two predicate-keyed maps. init drains
 * the first map and the fetch callback drains the second; matching requests get their experiment's
 * data and leftover ones get null. init must run first, since most methods read lateinit fields or
 * mExpManager.
 */
package abtest

import abtest2.BooleanCallback
import abtest2.AbTestManager as ExpManager
import app.log.SoraLog
import android.app.Application
import android.content.pm.PackageManager
import com.landaren.sora.sdk.abtest.bean.ABTestParam
import com.landaren.sora.sdk.abtest.bean.AbTestApi
import com.landaren.sora.sdk.abtest.bean.AbTestBean
import com.landaren.sora.sdk.abtest.bean.RegisterExpBean
import net.synovel.JsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object AbTestManager : AbTestService {
    private const val CONNECT_TIMEOUT_MS = 5_000L
    /**
     * Set only at the end of init; it decides whether asyncGetExperimentData answers at once or
     * queues its callback.
     */
    private var initialized = false
    /**
     * Written and read under the asyncLatestCallbacks lock, together with queueing into that map,
     * so a late request either sees true or is queued before the drain.
     */
    private var latestFetched = false
    lateinit var application: Application
    lateinit var api: AbTestApi
    lateinit var deviceId: String
    lateinit var params: ArrayList<ABTestParam>
    lateinit var retrofit: Retrofit
    private lateinit var mExpManager: ExpManager
    lateinit var appId: String
    lateinit var appToken: String
    private const val TAG = "AbTest"
    /**
     * Keys are the predicate objects themselves, so registering the same key twice keeps only the
     * last callback.
     */
    private val asyncGetCallbacks = ConcurrentHashMap<(RegisterExpBean) -> Boolean, (AbTestBean?) -> Unit>()
    private val asyncLatestCallbacks = ConcurrentHashMap<(RegisterExpBean) -> Boolean, (AbTestBean?) -> Unit>()
    /**
     * Replaced on each fetchAllExperiments call; only the most recent callback is invoked when a
     * fetch completes.
     */
    private var latestCallback: ((List<AbTestBean>) -> Unit)? = null

    private val expManager2: BooleanCallback by lazy {
        BooleanCallback { latestFetched ->
            onLatestExperimentsFetched(latestFetched)
        }
    }
    private val experimentList = CopyOnWriteArrayList<RegisterExpBean>()
    val registeredExperiments: CopyOnWriteArrayList<RegisterExpBean>
        get() = experimentList
    var lastFetchTime : Long = 0

    var listener: ExpChangeListener? = null
        private set
    fun setListener(listener: ExpChangeListener) {
        this.listener = listener
    }
    fun setListenerOrNull(listener: ExpChangeListener?) {
        this.listener = listener
    }
    private fun parseParams(map: HashMap<String, String>?): ArrayList<ABTestParam> {
        // Null or empty input gives an empty list, and blank keys are skipped, so {"a":"1","
        // ":"2"} becomes a single ABTestParam.
        if (map.isNullOrEmpty()) return arrayListOf()
        val result = arrayListOf<ABTestParam>()
        for ((k, v) in map) {
            if (k.isBlank()) continue
            result.add(ABTestParam(k, v))
        }
        return result
    }

    override fun isExperimentReady(): Boolean {
        return mExpManager.fetchExperiments()
    }

    /**
     * 获取所有实验结果
     */
    override fun fetchAllExperiments(callback: ((List<AbTestBean>) -> Unit)?) {
        this.latestCallback = callback
        mExpManager.fetchExperimentsAsync(expManager2)
    }

    override fun asyncGetExperimentData(compared: (RegisterExpBean) -> Boolean, resultCallback: (AbTestBean?) -> Unit) {
        SoraLog.i(TAG, "asyncGetExperimentData:是否已经初始化：$initialized")
        if (initialized) {
            // If nothing matches, resultCallback is not called at all, unlike the drained path,
            // which reports null.
            val expBeans = experimentList.find { compared(it) }
            SoraLog.i(TAG, "asyncGetExperimentData:结果是否存在：${expBeans != null}")
            expBeans?.let { resultCallback(it.data) }
        } else {
            asyncGetCallbacks[compared] = resultCallback
        }
    }

    override fun clear() {
        mExpManager.clearCache()
    }

    override fun getExperimentByName(name: String): AbTestBean? {
        return experimentList.find {
            val data = it.data
            // Requires the data code to report in-experiment, so a registered experiment with null
            // data or an out-of-experiment code yields null.
            it.name == name && data?.code?.isInExperiment() == true
        }?.data
    }

    override fun getExperimentList(): List<RegisterExpBean> {
        // Returns a copy, so callers cannot change the shared list through it.
        return ArrayList(experimentList)
    }

    override fun init(
        application: Application,
        deviceId: String,
        apiHost: AbTestApi,
        expList: List<RegisterExpBean>,
        params: HashMap<String, String>,
        clientBuilder: OkHttpClient.Builder?,
        maxRetryCount: Int,
        appId: String?,
        appToken: String?,
        callback: ((List<AbTestBean>) -> Unit)?
    ) {
        // A second call returns here and ignores all its arguments, including callback.
        if (initialized) return
        this.application = application
        this.deviceId = deviceId
        this.params = parseParams(params)
        val appInfo = application.packageManager.getApplicationInfo(
            application.packageName,
            PackageManager.GET_META_DATA
        )
        this.api = apiHost
        // A non-empty appId argument wins; otherwise the value comes from manifest meta-data,
        // using the debug key when api.isDebug is true, and a missing key throws through !!.
        this.appId = if (appId.isNullOrEmpty()) {
            if (isDebugMode()) appInfo.metaData.get("MIHOYO_ABTEST_DEBUG_APP_ID")?.toString()!!
            else appInfo.metaData.get("MIHOYO_ABTEST_APP_ID")?.toString()!!
        } else {
            appId
        }

        this.appToken = if (appToken.isNullOrEmpty()) {
            if (isDebugMode()) appInfo.metaData.get("MIHOYO_ABTEST_DEBUG_APP_TOKEN")?.toString()!!
            else appInfo.metaData.get("MIHOYO_ABTEST_APP_TOKEN")?.toString()!!
        } else {
            appToken
        }

        experimentList.addAll(expList)
        val client = (clientBuilder ?: OkHttpClient.Builder())
            .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(HttpLoggingInterceptor().apply {
                // Full request and response bodies are logged only in debug mode.
                level =
                    if (isDebugMode()) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
            })
            .build()
        this.retrofit = Retrofit.Builder().client(client).addConverterFactory(JsonConverterFactory.create())
            .baseUrl(apiHost.url).build()
        mExpManager = ExpManager(retrofit)
        mExpManager.retryCount = maxRetryCount
        // Set before asyncGetCallbacks is drained, so requests from here on are answered directly
        // instead of being queued.
        initialized = true
        // Answers every queued asyncGetExperimentData request against the registered list;
        // requests that match nothing get null.
        processAsyncMap(asyncGetCallbacks)
        fetchAllExperiments(callback)
    }

    override fun getExperimentById(id: Int): AbTestBean? {
        return experimentList.find {
            // Matches on debugId or releaseId depending on api.isDebug. Unlike
            // getExperimentByName, it does not check isInExperiment.
            if (isDebugMode()) it.debugId == id else it.releaseId == id
        }?.data
    }

    override fun asyncGetLatestExperimentData(compared: (RegisterExpBean) -> Boolean, resultCallback: (AbTestBean?) -> Unit) {
        SoraLog.i(TAG, "asyncGetLatestExperimentData:是否已经初始化：${initialized} 是否完成了最新结果的获取${latestFetched}")
        // The flag check and the queueing share one lock with the flag write in
        // onLatestExperimentsFetched. A request therefore either lands in the map before the drain
        // or sees true and answers itself.
        val fetched = synchronized(asyncLatestCallbacks) {
            latestFetched.also { if (!it) asyncLatestCallbacks[compared] = resultCallback }
        }
        if (fetched) {
            val expBeans = experimentList.find { compared(it) }
            SoraLog.i(TAG, "asyncGetLatestExperimentData:结果是否存在：${expBeans != null}")
            expBeans?.let { resultCallback(it.data) }
        }
    }

    private fun onLatestExperimentsFetched(latestFetched: Boolean) {
        SoraLog.i(TAG, "当前最新结果获取是否成功:$latestFetched")
        synchronized(asyncLatestCallbacks) {
            // Becomes true whatever the argument is, so waiting requests are drained after an
            // unsuccessful fetch as well, using whatever data the list holds then.
            this.latestFetched = true
        }
        latestCallback?.invoke(this.registeredExperiments.map { it.data } as List<AbTestBean>)
        processAsyncMap(this.asyncLatestCallbacks)
    }

    fun isDebugMode(): Boolean {
        return api.isDebug
    }

    private fun processAsyncMap(asyncList: ConcurrentHashMap<(RegisterExpBean) -> Boolean, (AbTestBean?) -> Unit>) {
        // Matched callbacks are invoked with data and removed first, so the loop below reaches
        // only the unmatched ones, which get null.
        asyncList.matchAsyncTasks()
        asyncList.forEach { (_, callback) ->
            callback(null)
        }
        asyncList.clear()
    }

    private fun ConcurrentHashMap<(RegisterExpBean) -> Boolean, (AbTestBean?) -> Unit>.matchAsyncTasks() {
        SoraLog.i(TAG, "处理异步获取实验结果的任务,还存在${this.size}个异步任务等待处理")
        // Walks experiments in list order and removes a predicate after its first hit: a predicate
        // matching the experiments at index 0 and 2 receives only index 0's data.
        experimentList.forEach { registerExpBean ->
            val funcs = this.keys.filter { func -> func(registerExpBean) }
            SoraLog.i(TAG, "实验${registerExpBean.name}是否存在异步任务:${funcs.isNotEmpty()}")
            funcs.forEach { func ->
                this[func]?.invoke(registerExpBean.data)
                this.remove(func)
            }
        }
    }

    /**
     * Receives the old and new bean of an experiment; it is stored through setListener or
     * setListenerOrNull.
     */
    interface ExpChangeListener {
        fun onExperimentChanged(oldBean: AbTestBean, newBean: AbTestBean)
    }
}
