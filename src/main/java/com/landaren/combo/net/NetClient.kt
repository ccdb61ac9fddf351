/*
 * Wraps an OkHttpClient so callers can issue HTTP requests and get responses converted into types
 * they choose. Builder sets timeouts, a connection pool, a DNS fallback and response converter
 * factories, and build() fixes them into a NetClient. url() returns an InitiatedRequest, which may
 * override the client or request config before enqueue, execute or newCall produces an OkHttpCall.
 * Exception handlers, keepAliveDuration and request body converters live in the companion object,
 * so every instance shares them. keepAliveDuration is read when a Builder is created, so
 * resetKeepAliveConnectTime only affects Builders created after it runs.
 */
package com.landaren.combo.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaren.combo.common.AgeGateInterceptor
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.net.okhttp.OkHttpCall
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.combo.utils.JSONHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class NetClient private constructor(builder: Builder) {

    /**
     * Held in a var because addInterceptor swaps in a rebuilt client, and realNewCall reads this
     * field each time a call is created.
     */
    private var client = builder.clientBuilder.build()

    private val converterFactories: List<IConverter.Factory> = builder.converterFactories

    fun addInterceptor(interceptor: Interceptor) {
        // Duplicates are detected by runtime class only, so a second interceptor of the same class
        // is ignored even if it is configured differently.
        val findSame = client.interceptors().any { it::class.java == interceptor::class.java }

        if (!findSame) {
            client = client
                .newBuilder()
                .addInterceptor(interceptor)
                .build()
        }
    }

    /**
     * Factories are tried in the order they were added, and the first non-null converter wins. If
     * none matches, this throws. The cast trusts the caller's T to match type.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> findResponseBodyConverter(type: Type): IConverter.ResponseBodyConverter<T> {
        converterFactories.forEach { factory ->
            factory.responseBodyConverter(type)?.let { return it as IConverter.ResponseBodyConverter<T> }
        }
        throw RuntimeException("cannot find response body converter for type: $type")
    }

    fun url(url: String) = InitiatedRequest(this, url)

    interface IExceptionHandler {
        fun onError(throwable: Throwable)
    }

    open class InitiatedRequest(internal val netClient: NetClient, internal val url: String) {

        var newClientProvider: ((OkHttpClient.Builder) -> OkHttpClient.Builder)? = null
        /**
         * The default is the identity, so the request builder is used exactly as constructed from
         * url.
         */
        var requestBuilderProvider: (OkHttpRequestBuilder) -> OkHttpRequestBuilder = { it }

        open fun withClientConfig(newClientProvider: (OkHttpClient.Builder) -> OkHttpClient.Builder): InitiatedRequest {
            this.newClientProvider = newClientProvider
            return this
        }

        open fun withRequestConfig(requestBuilderProvider: (OkHttpRequestBuilder) -> OkHttpRequestBuilder): InitiatedRequest {
            this.requestBuilderProvider = requestBuilderProvider
            return this
        }

        open fun <T> enqueue(callback: ICallback<T>) {
            // T is recovered from the callback's class at runtime, so the callback must be a class
            // or object that names a concrete type argument, such as object : ICallback<User>.
            realNewCall<T>(genericTypeFromCallback(callback)).enqueue(callback)
        }

        open fun <T> execute(type: Class<T>) = newCall(type).execute()

        open fun <T> newCall(clazz: Class<T>): ICall<T> = realNewCall(clazz)

        /**
         * A per-request client is built only when newClientProvider is set; otherwise the shared
         * client is reused unchanged.
         */
        private fun <T> realNewCall(type: Type): ICall<T> {
            // 如果OkHttp客户端没有额外配置，则使用默认的
            val theTrueClient = newClientProvider?.invoke(netClient.client.newBuilder())?.build()
                ?: netClient.client

            val builder = OkHttpRequestBuilder(url)

            // Failures while building the request are captured rather than thrown: the placeholder
            // request and the exception are handed to OkHttpCall instead.
            val (originRequest, throwable) = try {
                requestBuilderProvider.invoke(builder).request() to null
            } catch (ex: Exception) {
                EMPTY_REQUEST_BODY to ex
            }

            // The exception from request() takes priority; otherwise any throwable recorded by the
            // builder itself is passed on.
            return OkHttpCall<T>(
                type,
                netClient,
                theTrueClient,
                originRequest,
                exceptionHandlers,
                throwable ?: builder.throwable
            )
        }

        /**
         * If the callback implements the interface directly, its superclass is a plain Class, so
         * the first generic interface is used. For class X : Base<User>(), the parameterized
         * superclass gives User. Only index 0 is read.
         */
        private fun <T> genericTypeFromCallback(callback: ICallback<T>): Type
            = callback::class.java.genericSuperclass.let { if (it is Class<*>) callback::class.java.genericInterfaces[0] else it } // Callback实现泛型的方式,指定接口或继承泛型的的方式
                .let { it as ParameterizedType }.actualTypeArguments[0]
    }

    companion object {
        val MEDIA_TYPE = MediaType.get("application/json; charset=utf-8")

        /**
         * A placeholder pointing at the loopback address, used only when building the real request
         * failed.
         */
        private val EMPTY_REQUEST_BODY: Request by lazy { Request.Builder().url("http://127.0.0.1").build() }

        /**
         * A plain ArrayList: registration is unsynchronized and duplicates are kept.
         */
        internal val exceptionHandlers = arrayListOf<IExceptionHandler>()

        fun registerCommonExceptionHandler(exceptionHandler: IExceptionHandler) {
            exceptionHandlers.add(exceptionHandler)
        }

        /**
         * In seconds; 20 unless reset.
         */
        var keepAliveDuration: Long = 20
            private set

        fun resetKeepAliveConnectTime(keepAliveDuration: Int) {
            this.keepAliveDuration = keepAliveDuration.toLong()
        }

        // 第一次使用时才做初始化
        internal val typeConverter: ConcurrentHashMap<Class<*>, IConverter.RequestBodyConverter<*>> by lazy {
            // The String, JSONObject and Map entries each produce a body with the JSON media type.
            // JSONObject is sent via toString, and Map is serialized by JSONHelper.
            ConcurrentHashMap<Class<*>, IConverter.RequestBodyConverter<*>>().apply {
                put(String::class.java, object : IConverter.RequestBodyConverter<String>() {
                    override fun convert(value: String): RequestBody {
                        return RequestBody.create(MEDIA_TYPE, value)
                    }
                })
                put(JSONObject::class.java, object : IConverter.RequestBodyConverter<JSONObject>() {
                    override fun convert(value: JSONObject): RequestBody {
                        return RequestBody.create(MEDIA_TYPE, value.toString())
                    }
                })
                put(Map::class.java, object : IConverter.RequestBodyConverter<Map<*, *>>() {
                    override fun convert(value: Map<*, *>): RequestBody {
                        return RequestBody.create(MEDIA_TYPE, JSONHelper.toJSONString(value))
                    }
                })
            }
        }
    }

    class Builder {

        /**
         * Read and write timeouts are 30 seconds. The pool keeps up to 5 idle connections for
         * keepAliveDuration seconds, a value captured when this Builder is constructed.
         */
        internal val clientBuilder = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionPool(
                ConnectionPool(
                    5,
                    NetClient.keepAliveDuration,
                    TimeUnit.SECONDS
                )
            )
            .eventListenerFactory(DnsEventListenerFactory())
            .dns(
                object : Dns {
                    // With no IDns instance, the system resolver is used and its exceptions
                    // propagate. Otherwise the system resolver is tried first and its failures are
                    // swallowed, then the instance is tried. If both fail, an empty list is
                    // returned.
                    override fun lookup(hostname: String): List<InetAddress> {
                        val instance = ComboInternal.dnsInternal()?.getInstance() ?: let {
                            return Dns.SYSTEM.lookup(hostname)
                        }

                        try {
                            //方案一：优先使用本地 DNS 解析
                            val inetAddresses = Dns.SYSTEM.lookup(hostname)
                            if (!inetAddresses.isEmpty()) {
                                return inetAddresses
                            }
                        } catch (ex: Exception) {
                        }

                        try {
                            //方案二：本地 DNS 解析失败，才使用 IDns 进行解析
                            return instance.lookup(hostname, false)
                        } catch (ex: Exception) {
                            // 远程解析也失败，则返回空列表
                            return emptyList()
                        }
                    }
                }
            )

        /**
         * Order matters, because findResponseBodyConverter takes the first factory that returns a
         * converter.
         */
        internal val converterFactories: MutableList<IConverter.Factory> by lazy { arrayListOf<IConverter.Factory>() }

        fun addResponseConverterFactory(factory: IConverter.Factory): Builder
            = converterFactories.add(factory).let { this }

        /**
         * The lambda receives the shared clientBuilder and its return value is discarded, so
         * changes must be made to the builder passed in.
         */
        fun configClient(builder: (OkHttpClient.Builder) -> OkHttpClient.Builder): Builder
            = builder.invoke(clientBuilder).let { this }

        /**
         * The Gson-based factory is added only when no factory was registered, and it handles
         * every type.
         */
        fun build(withDefaultAsyncInterceptor: Boolean = true): NetClient {
            // 如果没有Converter，则给一个兼容Gson的
            if (converterFactories.isEmpty()) {
                converterFactories.add( object : IConverter.Factory {
                    val gson = Gson()

                    override fun responseBodyConverter(type: Type): IConverter<ResponseBody, *> {
                        // For String, the raw body text is returned as-is instead of being parsed
                        // as JSON.
                        if (type == String::class.java) {
                            return object : IConverter.ResponseBodyConverter<String>() {
                                override fun convert(value: ResponseBody): String {
                                    return value.string()
                                }
                            }
                        }

                        val adapter = gson.getAdapter(TypeToken.get(type))
                        return Converters.GsonResponseConverter(adapter, gson)
                    }
                })
            }

            // 海外环境默认添加 AgeGate 拦截器
            if (withDefaultAsyncInterceptor && ConfigCenter.currentConfig().isOversea()) {
                // The interceptor is added to the retained clientBuilder before the client is
                // built below.
                configClient { httpClientBuilder ->
                    httpClientBuilder.addInterceptor(AgeGateInterceptor())
                }
            }

            // The constructor builds the OkHttpClient from clientBuilder as it stands at this
            // moment.
            return NetClient(this)
        }
    }
}
