/*
 * Retries a failing OkHttp call at most twice and reports each retry through HttpReportManager.
 * intercept passes the call straight through when the enable_http_retry setting is off. Otherwise
 * a SocketTimeoutException leads to retryOnTimeout, and any unsuccessful response leads to
 * retryOnError. retryOnTimeout can hand a response that still fails on to retryOnError, so one
 * call may be sent up to three times in all.
 */
package app.report.http

import app.log.SoraLog
import com.landaren.zennorio.commonlib.config.Box
import okhttp3.Interceptor
import java.io.IOException
import java.net.SocketTimeoutException

class RetryInterceptor: Interceptor {
    companion object {
        const val RETRY_WHEN_ERROR_FROM_TIMEOUT = "retry_when_error_from_timeout"
        const val RETRY_WHEN_ERROR_FROM_ERROR = "retry_when_error_from_error"
    }

    /**
     * 再请求一次
     */
    @Throws(IOException::class)
    fun retryOnTimeout(chain: Interceptor.Chain): okhttp3.Response {
        SoraLog.debug("retry request for timeout ${chain.request().url()}")
        val requestTime = System.currentTimeMillis()
        val response = try {
            chain.proceed(chain.request())
        } catch (e: SocketTimeoutException) {
            // A second timeout is reported with no response and then rethrown; no further retry
            // follows.
            HttpReportManager.reportRetry(requestTime, chain.request(), null, 1, "retry request for timeout ${chain.request().url()}")
            throw e
        }
        HttpReportManager.reportRetry(requestTime, chain.request(), response, 1, "retry request for timeout ${chain.request().url()}")
        if (response.isSuccessful) {
            return response
        }
        // This reason marks the attempt as the second retry, so retryOnError reports a count of 2.
        return retryOnError(chain, response, RETRY_WHEN_ERROR_FROM_TIMEOUT)
    }

    @Throws(IOException::class)
    fun retryOnError(chain: Interceptor.Chain, response: okhttp3.Response, retryReason: String): okhttp3.Response {
        SoraLog.debug("retry request for error ${chain.request().url()}")
        val code = response.code()
        // A 429 response is returned with no retry and no report.
        if (code == 429) {
            return response
        }
        // Unsuccessful codes below 400, such as redirects, are returned unchanged.
        return if (code >= 400) {
            // 随机等待
            val waitTime = (1L..2000L).random()
            try {
                Thread.sleep(waitTime)
            } catch (e: java.lang.Exception) {
            }
            val retryCount = when (retryReason) {
                RETRY_WHEN_ERROR_FROM_TIMEOUT -> 2
                RETRY_WHEN_ERROR_FROM_ERROR -> 1
                else -> {
                    1
                }
            }
            HttpReportManager.reportRetry(response.sentRequestAtMillis(), chain.request(), response, retryCount, "retry request for error ${chain.request().url()}")
            // The failed response is closed before the request is sent again, and the new response
            // is returned as it is, whatever its code.
            response.close()
            chain.proceed(chain.request())
        } else {
            response
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        if (!Box.getBoolean("enable_http_retry", true)) {
            // 不使用重试
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: SocketTimeoutException) {
            return retryOnTimeout(chain)
        }
        if (response.isSuccessful) {
            return response
        }
        return retryOnError(chain, response, RETRY_WHEN_ERROR_FROM_ERROR)
    }
}
