/*
 * Wraps a NetClient so that requests carry a shared set of x-rpc headers and come back parsed as
 * BaseResponse envelopes. The companion keeps a lazily built default client and a list of global
 * interceptors that is copied into each new OkHttp builder. It also holds header state, the
 * lifecycle id and the UI auto-test flag, which is read on every fullCommonHeader call. Requests
 * start from requestUrl or requestWithUrlId, which return a ComboInitiatedRequest. That subclass
 * allows asynchronous calls only through ComboResponseCallback and blocking calls only through
 * executeCall.
 */
package com.landaren.combo.common


import com.torvinor.support.base.utils.DeviceUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.ICallback
import com.landaren.combo.net.NetClient
import com.landaren.combo.net.Response
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

import java.net.URLEncoder

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaren.combo.net.Converters
import com.landaren.combo.net.IConverter
import java.lang.reflect.Type
import okhttp3.ResponseBody

class ComboNetClient private constructor(private val netClient: NetClient) {

    fun addInterceptor(interceptor: Interceptor) {
        netClient.addInterceptor(interceptor)
    }

    fun requestUrl(url: String): ComboInitiatedRequest {
        return ComboInitiatedRequest(netClient.url(url))
    }

    fun requestWithUrlId(urlId: String): ComboInitiatedRequest {
        val url = ConfigCenter.currentConfig().url(urlId)
        // The looked-up URL is cut before its first "?" before use; raw URLs from requestUrl
        // skip this step.
        return ComboInitiatedRequest(netClient.url(url.substringBefore("?")))
    }

    companion object {
        /**
         * Built on first use by defaultInstance or default, and replaced with a freshly built
         * client by newInstanceDueToKeepAlive.
         */
        @Volatile
        private lateinit var defaultClient: ComboNetClient

        /**
         * Read inside the configClient callback of newInstance, so an interceptor added here
         * reaches only clients whose builder is configured after the add;
         * newInstanceDueToKeepAlive rebuilds the default so it picks up the current list.
         */
        private val globalInterceptors = ArrayList<Interceptor>()

        /**
         * Changed only through switchUiAutoTest; fullCommonHeader reads it to add or strip the
         * x-rpc-auto_test header.
         */
        var enableUiAutoTest =
            false
            get() {
                return field
            }
            private set

        /**
         * Empty until setLifecycleId is called, and sent as x-rpc-lifecycle_id as is, even when
         * empty.
         */
        private var lifecycleId = ""

        fun newInstanceDueToKeepAlive() {
            defaultClient = newInstance()
        }

        fun defaultInstance(): ComboNetClient {
            if (!::defaultClient.isInitialized) {
                defaultClient = newInstance()
            }
            return defaultClient
        }

        fun default(): ComboNetClient {
            if (!::defaultClient.isInitialized) {
                defaultClient = newInstance()
            }
            return defaultClient
        }

        private fun newInstance(okhttpClientBuilderProvider: ((OkHttpClient.Builder) -> OkHttpClient.Builder?)? = null) =
            ComboNetClient(
                NetClient.Builder().apply {
                    configClient { httpClientBuilder ->
                        globalInterceptors.forEach {
                            httpClientBuilder.addInterceptor(it)
                        }
                        // The optional provider edits the builder in place; its return value is
                        // ignored and the same builder is passed on.
                        okhttpClientBuilderProvider?.invoke(httpClientBuilder)
                        httpClientBuilder
                    }
                    // Every response body is decoded as a BaseResponse of the requested type, so
                    // asking for User parses a BaseResponse<User> envelope; executeCall and
                    // ComboResponseCallback rely on this shape.
                    addResponseConverterFactory(object : IConverter.Factory {
                        private val gson = Gson()
                        override fun responseBodyConverter(type: Type): IConverter<ResponseBody, *> {
                            return Converters.GsonResponseConverter(
                                gson.getAdapter(
                                    TypeToken.getParameterized(BaseResponse::class.java, type)
                                ), gson
                            )
                        }
                    })
                }.build()
            )

        fun addGlobalInterceptor(interceptor: Interceptor) {
            globalInterceptors.add(interceptor)
        }

        fun setLifecycleId(id: String) {
            lifecycleId = id
        }

         fun getHttpHeader(): Map<String, String> {
            val map = HashMap<String, String>()
            // Version and model strings go through the one-argument URLEncoder.encode, which uses
            // the platform default charset, so a space becomes +.
            map["x-rpc-sys_version"] = URLEncoder.encode(DeviceUtils.getDeviceVersion())
            map["x-rpc-device_id"] = SDKInfo.deviceId()
            map["x-rpc-device_model"] = URLEncoder.encode(DeviceUtils.getDeviceModel())
            map["x-rpc-client_type"] = SDKInfo.getClientType().toString()
            map["x-rpc-language"] = SDKInfo.getCallerInfo().language
            map["x-rpc-channel_version"] = SDKInfo.getChannelVersion()
            map["x-rpc-mdk_version"] = SDKInfo.getComboVersion()
            map["x-rpc-game_biz"] = ConfigCenter.currentConfig().gameBiz
            map["x-rpc-channel_id"] = SDKInfo.getChannelId().toString()
            // Falls back to an empty string when the fingerprint proxy has no instance or obtain
            // returns null.
            map["x-rpc-device_fp"] = BranoMexProxy.getInstance()?.obtain() ?: ""
            map["x-rpc-lifecycle_id"] = lifecycleId
            // The check reads passportAppId from the account channel, but the value sent comes
            // from the current config.
            if (ComboInternal.accountChannelInternal().passportAppId.isNotEmpty()) {
                map["x-rpc-app_id"] = ConfigCenter.currentConfig().passportAppId
            }
            map["x-rpc-combo_version"] = SDKInfo.getComboVersion()
            // The payment and account version headers are added only when those versions are
            // non-null.
            SDKInfo.getPayPlatformVersion()?.let {
                map["x-rpc-payment_version"] = it
            }
            SDKInfo.getPortePlatformVersion()?.let {
                map["x-rpc-account_version"] = it
            }
            // The three age-gate headers are sent only when the current config is overseas.
            if (ConfigCenter.currentConfig().isOversea) {
                map["x-rpc-age_gate"] = SDKInfo.getSupportAgeGate().toString()
                map["x-rpc-age_gate_eu"] = SDKInfo.getSupportEuAgeGate().toString()
                map["x-rpc-age_gate_br"] = SDKInfo.getSupportBrAgeGate().toString()
            }
            return map
        }

        /**
         * The header map is rebuilt on each call, so the values reflect SDK state at the moment
         * the request is configured.
         */
        fun fullCommonHeader(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
            getHttpHeader().forEach {
                builder.header(it.key, it.value)
            }
            if(enableUiAutoTest) {
                builder.header("x-rpc-auto_test","true")
            }else {
                // Removing the header when the flag is off clears any value set earlier on this
                // builder.
                builder.removeHeader("x-rpc-auto_test")
            }
            return builder
        }

        fun switchUiAutoTest(enableUiAutoTest: Boolean) {
            this.enableUiAutoTest = enableUiAutoTest
        }

        const val HEADER_LANG = "X-Rpc-Language"
        const val HEADER_RISKY = "x-rpc-risky"
        const val HEADER_PACKAGE_NAME = "x-rpc-package_name"
        const val HEADER_APP_ID = "x-rpc-app_id"
    }

    class ComboInitiatedRequest(request: NetClient.InitiatedRequest): NetClient.InitiatedRequest(request.netClient, request.url) {
        /**
         * Overridden only so that chained calls keep returning ComboInitiatedRequest instead of
         * the base type.
         */
        override fun withClientConfig(newClientProvider: (OkHttpClient.Builder) -> OkHttpClient.Builder) = apply {
            super.withClientConfig(newClientProvider)
        }

        override fun withRequestConfig(requestBuilderProvider: (OkHttpRequestBuilder) -> OkHttpRequestBuilder) = apply {
            super.withRequestConfig(requestBuilderProvider)
        }

        fun <T> executeCall(type: Class<T>): BaseResponse<T>? {
            // Calls the base execute directly, going around the override below that throws; a body
            // that is not a BaseResponse yields null.
            return super.execute<T>(type).body as? BaseResponse<T>
        }

        override fun <T : Any?> enqueue(callback: ICallback<T>) {
            // Any other callback type throws before the request is sent, because responses arrive
            // wrapped in BaseResponse.
            if (callback !is ComboResponseCallback<*>) {
                throw RuntimeException("please use ${ComboResponseCallback::class.java} for ${ComboNetClient::class.java}")
            }
            super.enqueue(callback)
        }

        override fun <T : Any?> execute(type: Class<T>): Response<T> {
            // Blocking calls must go through executeCall instead.
            throw RuntimeException("not allowed in class ComboNetClient")
        }
    }
}
