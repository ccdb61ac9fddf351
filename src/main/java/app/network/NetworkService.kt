/*
 * Holds the process-wide Retrofit setup and fetches the attribution report config with retries.
 * init selects the environment and builds the client, and must run before fetchConfig because
 * retrofit is lateinit. fetchConfig enqueues a request whose ConfigCallback either reports
 * success, reports a final failure, or re-enqueues the request with one fewer retry. Each final
 * outcome goes both to the caller's ConfigListener and, as a string map, to the shared
 * configListener.
 */
package app.network

import android.content.Context
import aerial.support.EnvConfig2
import api.AttributionApi
import app.chucker.ChuckerInterceptor
import com.landaren.aerial.core.SDKParam
import com.landaren.aerial.core.utils.LogUtil
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkService {
    /**
     * Receives a flat string map for each final fetch outcome; while null, these maps are dropped.
     */
    var configListener: ((Map<String, String>) -> Unit)? = null
    lateinit var retrofit: Retrofit

    var environment: EnvConfig2 = EnvConfig2.CnProdEnv
        private set

    /**
     * Taken from the environment's log upload URL, while Retrofit itself uses the environment's
     * apiUrl.
     */
    val baseUrl: String
        get() = environment.logUploadUrl

    // 流量监测拦截器。可以加到任何 Retrofit 或者 OkHttp 请求里
    private fun logTraffic(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        LogUtil.v("request: $request")
        val response = chain.proceed(request)
        LogUtil.v("response: $response")
        return response
    }

    fun init(context: Context, env: String, area: String) {
        environment = EnvConfig2.select(env, area)
        buildRetrofit(context, environment, area)
        LogUtil.d("NetworkService init success: env=$env, area=$area, env=${environment.name}")
    }

    private fun buildRetrofit(context: Context, env: EnvConfig2, platform: String) {
        val chuckerInterceptor = ChuckerInterceptor.Builder(context).build()

        // 设置okHttpClient
        val builder = OkHttpClient().newBuilder()
            .addNetworkInterceptor { logTraffic(it) }
            .addInterceptor(chuckerInterceptor)
        // The area passed to init arrives as platform; only "os" adds LrsagInterceptor, an
        // application interceptor that runs before logTraffic, which as a network interceptor logs
        // the request as finally sent.
        if (platform == "os") {
            builder.addInterceptor(LrsagInterceptor())
        }
        // The 5-second limit covers each whole call, and each retry is a new call with its own
        // limit.
        builder.callTimeout(5L, TimeUnit.SECONDS)
        val okHttpClient = builder.build()

        retrofit = Retrofit.Builder()
            .baseUrl(env.apiUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun loadConfig(retryCnt: Int, sdkParam: SDKParam, callback: ConfigListener?) {
        val request = retrofit.create(AttributionApi::class.java)
        request.loadConfig(sdkParam.appId, 2).enqueue(ConfigCallback(retryCnt, callback, sdkParam))
    }

    private class ConfigCallback(
        private val retryCnt: Int,
        private val listener: ConfigListener?,
        private val sdkParam: SDKParam): Callback<ApiResponse<ReportConfig>> {
        override fun onFailure(call: Call<ApiResponse<ReportConfig>>, t: Throwable) {
            // Transport failures retry at once while retries remain: with MAX_RETRY_CNT of 2, a
            // fetch makes at most three requests, and the last failure reports retry_count 2.
            if (retryCnt > 0) {
                LogUtil.e("loadConfig failed, retryCnt=$retryCnt")
                loadConfig(retryCnt - 1, sdkParam, listener)
                return
            }
            configListener?.invoke(
                mapOf(
                    "module" to "attribution",
                    "msg" to "FETCH_CONFIG",
                    "result" to "failure",
                    "retry_count" to (MAX_RETRY_CNT - retryCnt).toString(),
                    "error" to "an unexpected exception occurred: ${t.message}"
                )
            )
            listener?.onFailure("request failed: ${t.message}")
        }

        override fun onResponse(call: Call<ApiResponse<ReportConfig>>,
                                response: Response<ApiResponse<ReportConfig>>) {
            // httpCode为 200~299 且 body 中存在有效数据
            val body = response.body()
            // Success needs a 2xx status, a parsed body whose fields and data pass validation, and
            // retcode 0; a 2xx reply with any other retcode falls through to the retry path.
            if (response.isSuccessful && (body != null) && body.isSuccess() && (body.retcode == 0)) {
                configListener?.invoke(
                    mapOf(
                        "module" to "attribution",
                        "msg" to "FETCH_CONFIG",
                        "result" to "success",
                        "retry_count" to (MAX_RETRY_CNT - retryCnt).toString()
                    )
                )
                listener?.onSuccess(
                    body,
                    mapOf(
                        "retry" to (MAX_RETRY_CNT - retryCnt).toString(),
                    )
                )
                return
            }

            // 请求失败时，httpCode为 403 或者 429，或重试次数已用完时，不再重试
            // 其它情况开始重试
            if ((response.code() == 403) || (response.code() == 429)
                || (retryCnt <= 0)) {
                // Retrofit gives a null body for non-2xx replies, so ret_code and uploadConfig
                // then read "null" in this map.
                configListener?.invoke(
                    mapOf(
                        "module" to "attribution",
                        "msg" to "FETCH_CONFIG",
                        "result" to "failure",
                        "retry_count" to (MAX_RETRY_CNT - retryCnt).toString(),
                        "http_error_code" to response.code().toString(),
                        "ret_code" to body?.retcode.toString(),
                        "error" to "http request error: ${response.message()}",
                        "uploadConfig" to body?.data.toString()
                    )
                )
                listener?.onFailure("request error. " +
                        "code: ${response.code()}, message: ${response.message()}",
                    mapOf(
                        "error" to response.code().toString(),
                    )
                )
                return
            }
            // 开始重试
            LogUtil.e("loadConfig failed, code=${response.code()} retryCnt=${retryCnt}")
            // The count travels through the chain of callbacks, each created with the decremented
            // value, rather than being stored in the object.
            loadConfig(retryCnt - 1, sdkParam, listener)
        }
    }


    interface ConfigListener {
        fun onSuccess(
            response: ApiResponse<ReportConfig>,
            extras: Map<String, String>? = hashMapOf()
        )
        /**
         * The transport-error path passes only the message, so its extras is the default empty
         * map.
         */
        fun onFailure(error: String, extras: Map<String, String>? = hashMapOf())
    }

    /**
     * Number of retries after the first attempt; retry_count in reports is this value minus the
     * remaining count.
     */
    private const val MAX_RETRY_CNT = 2
    fun fetchConfig(
        sdkParam: SDKParam,
        listener: ConfigListener?) {
        loadConfig(MAX_RETRY_CNT, sdkParam, listener)
    }
}
