/*
 * Wraps an OkHttp response together with a parsed body or an error. The accessors fall back to
 * defaults (-1, no headers, false, empty message) when no raw response is held.
 */
package com.landaren.combo.net

import okhttp3.Headers
import okhttp3.Response as RawResponse

/**
 *
 * Description:请求缩影相应
 */
class Response<T> private constructor(val rawResponse: RawResponse?, val body: T?, val throwable: Throwable?) {

    fun code(): Int {
        return rawResponse?.code() ?: -1
    }

    fun headers(): Headers {
        return rawResponse?.headers() ?: Headers.of()
    }

    fun isSuccessful(): Boolean {
        return rawResponse?.isSuccessful() ?: false
    }

    fun message(): String {
        return rawResponse?.message() ?: ""
    }

    override fun toString(): String {
        return rawResponse.toString()
    }

    companion object {
        fun <T> success(o: T?, response: RawResponse): Response<T> {
            // Only successful raw responses may carry a body, so a 404 here throws
            // IllegalArgumentException.
            if (!response.isSuccessful()) {
                throw IllegalArgumentException("rawResponse must be successful response")
            }
            return Response(response, o, null)
        }

        /**
         * Both arguments may be null, which gives a response whose code() is -1.
         */
        fun <T> error(response: RawResponse? = null, e: Throwable? = null): Response<T> {
            return Response(response, null, e)
        }
    }
}
