package com.landaren.platform.account.sdk.network

import com.landaren.platform.account.sdk.utils.PorteLogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the passport endpoints. One OkHttp client is shared; one
 * Retrofit is kept per base URL.
 */
object HttpUtils {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    /** A service for [baseUrl], or null when the URL is empty or not valid. */
    fun <T> create(service: Class<T>, baseUrl: String?): T? {
        if (baseUrl.isNullOrEmpty()) {
            PorteLogUtils.reportWarning("no base url for ${service.simpleName}")
            return null
        }
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return try {
            val retrofit = retrofits.getOrPut(url) {
                Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
            retrofit.create(service)
        } catch (e: Exception) {
            PorteLogUtils.reportError(e.message)
            null
        }
    }
}
