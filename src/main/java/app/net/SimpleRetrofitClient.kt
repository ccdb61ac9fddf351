/*
 * Builds one shared OkHttp client and Retrofit instance for a fixed base URL and hands out
 * Retrofit service proxies built from them. getService and getAnyService reuse proxies from an
 * in-memory map until clearCache empties it. createServiceWithTimeouts, create and
 * getUncachedService build a fresh Retrofit on a copy of the shared client with optional timeout
 * overrides, and createService builds one on a bare client for another base URL. Each method
 * except create and getUncachedService first checks m__m with the shared key and its own index; if
 * isRedirect is true, it returns invocationDispatch's result instead of running its body.
 */
package app.net

import com.landaren.zennorio.commonlib.net.MoreBaseUrlInterceptor
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import net.synovel.JsonConverterFactory
import http.interceptor.LoginStatusInterceptor
import http.interceptor.ReportInterceptor2
import app.log.SoraLog
import app.service.ServiceLoader2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import util.EmptyArgs
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 简单的Retrofit客户端，支持任意接口
 */
object SimpleRetrofitClient {



    @JvmField
    var m__m: RuntimeDirector? = null



    /**
     * Used by retrofit and createServiceWithTimeouts, so relative paths in service annotations
     * resolve under this root.
     */
    private const val BASE_URL = "https://api-community.landaren.com/"

    /**
     * These defaults apply to the shared client and to createService's bare client;
     * createServiceWithTimeouts keeps any of them whose override is passed as null.
     */
    private const val CONNECT_TIMEOUT_SECONDS = 10L

    private const val READ_TIMEOUT_SECONDS = 15L

    private const val WRITE_TIMEOUT_SECONDS = 15L

    /**
     * Holds getService proxies keyed by the hash of the interface name; ConcurrentHashMap allows
     * reads and writes from several threads without outside locking, and only clearCache empties
     * it.
     */
    private val cache = ConcurrentHashMap<Int, Any>()

    private val commonInterceptor = LoginStatusInterceptor()

    private val errorInterceptor = ReportInterceptor2()

    /**
     * Built once, when the object is first used, so a dev-tool service that ServiceLoader2 does
     * not return at that moment is never added later. Application interceptors run in the order
     * added, so the logger logs each request before the interceptors after it run and each
     * response after they return.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true).addInterceptor(
            HttpLoggingInterceptor { message ->
                logResponse(message)
            }.apply {
                // BODY logs headers and bodies of both requests and responses, passing them to
                // logResponse line by line, so large payloads produce many lines.
                level = HttpLoggingInterceptor.Level.BODY
            }
        )
        .addInterceptor(
            MoreBaseUrlInterceptor()
        )
        .addInterceptor(
            commonInterceptor
        )
        .addInterceptor(
            errorInterceptor
        )
        // The developer tool's network log (records only while its net monitor is open).
        .apply { ServiceLoader2.getWolfService()?.let { addInterceptor(it.getNetInterceptor()) } }
        .build()

    /**
     * Every getService proxy comes from this instance, so all of them share httpClient, BASE_URL,
     * the JSON converter and the RxJava2 call adapter.
     */
    private val retrofit = Retrofit.Builder()
        .client(httpClient)
        .baseUrl(BASE_URL)
        .addConverterFactory(
            JsonConverterFactory()
        )
        .addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()
        )
        .build()

    /**
     * Receives every line the logging interceptor emits, request lines as well as response lines,
     * and writes it to SoraLog at debug level unless m__m redirects the call.
     */
    private fun logResponse(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 10)) {
            runtimeDirector.invocationDispatch("-178ca34b", 10, null, message)
            return
        }
        SoraLog.instance.debug("SimpleRetrofitClient: okhttp response : $message")
    }

    /**
     * Only drops proxies cached by getService; proxies already returned keep working, and the next
     * getService call for an interface creates and caches a new one.
     */
    fun clearCache() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 9)) {
            runtimeDirector.invocationDispatch("-178ca34b", 9, this, EmptyArgs.args)
            return
        }
        cache.clear()
    }

    /**
     * Inlined at each call site so that T can be reified into T::class.java; it delegates to
     * createService, whose proxy does not pass through httpClient's interceptors.
     */
    inline fun <reified T> createAnyService(baseUrl: String): T {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 7)) {
            return runtimeDirector.invocationDispatch(
                "-178ca34b",
                7,
                this,
                baseUrl
            ) as T
        }
        return createService(T::class.java, baseUrl)
    }

    /**
     * Reified wrapper over createServiceWithTimeouts with the same null-means-default timeouts;
     * nothing is cached, so each call builds a new Retrofit instance.
     */
    inline fun <reified T> createAnyServiceWithTimeouts(
        connectTimeoutSeconds: Long? = null,
        readTimeoutSeconds: Long? = null,
        writeTimeoutSeconds: Long? = null
    ): T {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 3)) {
            runtimeDirector.invocationDispatch(
                "-178ca34b",
                3,
                this,
                connectTimeoutSeconds,
                readTimeoutSeconds,
                writeTimeoutSeconds
            ) as T
        } else createServiceWithTimeouts(
            T::class.java,
            connectTimeoutSeconds,
            readTimeoutSeconds,
            writeTimeoutSeconds
        )
    }

    /**
     * Targets any baseUrl but runs on a new bare client with the three default timeouts. It has
     * none of httpClient's interceptors and does not share its connection pool. Retrofit.Builder
     * throws IllegalArgumentException if baseUrl's path does not end in a slash.
     */
    fun <T> createService(clazz: Class<T>, baseUrl: String): T {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 8)) {
            return runtimeDirector.invocationDispatch(
                "-178ca34b",
                8,
                this,
                clazz,
                baseUrl
            ) as T
        }
        val newClient = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        return (Retrofit.Builder()
            .client(newClient)
            .baseUrl(baseUrl)
            .addConverterFactory(
                JsonConverterFactory()
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .build())
            .create(clazz)
    }

    /**
     * Returns the shared client itself, so callers that call newBuilder on it inherit its
     * interceptors and timeouts.
     */
    fun getHttpClient(): OkHttpClient {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 0)) {
            return runtimeDirector.invocationDispatch(
                "-178ca34b",
                0,
                this,
                EmptyArgs.args
            ) as OkHttpClient
        }
        return httpClient
    }

    /**
     * Repeated calls for one interface return the same proxy until clearCache runs.
     */
    fun <T> getService(clazz: Class<T>): T {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 2)) {
            return runtimeDirector.invocationDispatch(
                "-178ca34b",
                2,
                this,
                clazz
            ) as T
        }
        // Services are cached by the hash of the interface name
        var service: Any? = cache[clazz.name.hashCode()]
        if (service == null) {
            // The first request for an interface builds the proxy from the shared retrofit;
            // Retrofit throws IllegalArgumentException here if clazz is not an interface.
            service = retrofit.create(clazz)
            cache[clazz.name.hashCode()] = service!!
        }
        return service as T
    }

    /**
     * Reified form of getService, so callers get the cached proxy without passing a Class.
     */
    inline fun <reified T> getAnyService(): T {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 1)) {
            return runtimeDirector.invocationDispatch("-178ca34b", 1, this, EmptyArgs.args) as T
        }
        return getService(T::class.java)
    }

    fun <T> createServiceWithTimeouts(
        clazz: Class<T>,
        connectTimeoutSeconds: Long? = null,
        readTimeoutSeconds: Long? = null,
        writeTimeoutSeconds: Long? = null
    ): T {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-178ca34b", 5)) {
            return runtimeDirector.invocationDispatch(
                "-178ca34b",
                5,
                this,
                clazz,
                connectTimeoutSeconds,
                readTimeoutSeconds,
                writeTimeoutSeconds
            ) as T
        }
        // newBuilder keeps all of httpClient's interceptors and shares its connection pool and
        // dispatcher. For example, readTimeoutSeconds = 60 with the others null gives connect 10
        // s, read 60 s and write 15 s. OkHttp treats 0 as no timeout and rejects negative values.
        val builder = httpClient.newBuilder()
        if (connectTimeoutSeconds != null) {
            builder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
        }
        if (readTimeoutSeconds != null) {
            builder.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
        }
        if (writeTimeoutSeconds != null) {
            builder.writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
        }
        val newClient = builder.build()
        // A new Retrofit on BASE_URL for each call, so the proxy never enters the cache.
        return (Retrofit.Builder()
            .client(newClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(
                JsonConverterFactory()
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .build())
            .create(clazz)
    }

    /**
     * A new, uncached service with the interceptors of httpClient and, where given, other
     * timeouts (see createServiceWithTimeouts).
     */
    fun <T> create(
        clazz: Class<T>,
        connectTimeoutSeconds: Long? = null,
        readTimeoutSeconds: Long? = null,
        writeTimeoutSeconds: Long? = null
    ): T = createServiceWithTimeouts(clazz, connectTimeoutSeconds, readTimeoutSeconds, writeTimeoutSeconds)

    /**
     * Same interceptors and default timeouts as getService, but a new proxy is built on every call
     * and the cache is bypassed.
     */
    fun <T> getUncachedService(clazz: Class<T>): T = createServiceWithTimeouts(clazz)
}
