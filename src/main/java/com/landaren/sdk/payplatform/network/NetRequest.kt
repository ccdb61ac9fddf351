/*
 * Holds a shared Retrofit instance for the API domain and creates service proxies from it,
 * rebuilding it when LasionConfig.apiDomain changes. The OkHttp client logs full bodies through
 * NetLogger, with an 8-second connect timeout.
 */
package com.landaren.sdk.payplatform.network

import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object NetRequest {

    private var retrofit = configRetrofit(LasionConfig.apiDomain)

    private fun configRetrofit(url: String): Retrofit {
        val logging = HttpLoggingInterceptor(NetLogger())
        logging.level = HttpLoggingInterceptor.Level.BODY
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(8, TimeUnit.SECONDS)
            .apply {
                // Read only when this object is first initialised; the rebuild in startRequest
                // keeps the same client, so an interceptor set later is never added.
                H5LogTrack.getNetReportInterceptor()?.let {
                    addInterceptor(it)
                }
            }
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    }

    /**
     * SocketTimeoutException is checked before IOException, its supertype, because otherwise
     * timeouts would map to 6300.
     */
    fun getNetExceptionType(e: Throwable): Int {
        return when (e) {
            is HttpException -> {
                6100
            }
            is SocketTimeoutException -> {
                6200
            }
            is IOException -> {
                6300
            }
            else -> {
                6400
            }
        }
    }

    fun <T> startRequest(clazz: Class<T>): T {
        // Comparing normalised URL strings avoids a rebuild when the domain is unchanged; a domain
        // that cannot be parsed never matches, and baseUrl then throws.
        if (HttpUrl.parse(LasionConfig.apiDomain).toString() != retrofit.baseUrl().toString()) {
            retrofit = retrofit.newBuilder().baseUrl(LasionConfig.apiDomain).build()
        }
        return retrofit.create(clazz)
    }

}
