/*
 * Declares the calls an A/B-test client exposes, with no behaviour of its own: setup, a readiness
 * query, and lookups that answer either at once with a nullable AbTestBean or later through a
 * callback. The two asynchronous lookups pick an experiment with a predicate over RegisterExpBean.
 */
package abtest

import android.app.Application
import com.landaren.sora.sdk.abtest.bean.AbTestApi
import com.landaren.sora.sdk.abtest.bean.AbTestBean
import com.landaren.sora.sdk.abtest.bean.RegisterExpBean
import okhttp3.OkHttpClient

/**
 * The A/B-test client's API: init with the registered experiments, then look results up by id or
 * name, at once or when they arrive.
 */
interface AbTestService {
    /**
     * Only clientBuilder, appId, appToken and callback are nullable, so every other argument must
     * be supplied.
     */
    fun init(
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
    )

    fun isExperimentReady(): Boolean

    fun fetchAllExperiments(callback: ((List<AbTestBean>) -> Unit)?)

    fun asyncGetExperimentData(compared: (RegisterExpBean) -> Boolean, resultCallback: (AbTestBean?) -> Unit)

    fun asyncGetLatestExperimentData(compared: (RegisterExpBean) -> Boolean, resultCallback: (AbTestBean?) -> Unit)

    fun getExperimentById(id: Int): AbTestBean?

    fun getExperimentByName(name: String): AbTestBean?

    fun getExperimentList(): List<RegisterExpBean>

    fun clear()
}
