package com.landaRen.support.http

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The OkHttp client the SDK's own requests share. The remote config sets how long idle
 * connections are kept, and test switches add interceptors; each change rebuilds the client, so
 * requests made afterwards use it.
 */
object OkhttpHelper {
    private const val DEFAULT_KEEP_ALIVE_SECONDS = 300

    private var keepAliveSeconds = DEFAULT_KEEP_ALIVE_SECONDS

    private val interceptors = CopyOnWriteArrayList<Interceptor>()

    @Volatile
    var client: OkHttpClient = build()
        private set

    @Synchronized
    fun resetKeepAliveConnectTime(seconds: Int) {
        keepAliveSeconds = seconds
        client = build()
    }

    @Synchronized
    fun addOkHttpClientsInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
        client = build()
    }

    private fun build(): OkHttpClient = OkHttpClient.Builder()
        .connectionPool(ConnectionPool(5, keepAliveSeconds.toLong(), TimeUnit.SECONDS))
        .apply { interceptors.forEach { addInterceptor(it) } }
        .build()
}
