/*
 * Sends HTTP requests through one shared OkHttpClient, which is built the first time client is
 * read. beginGetRequest and beginPostRequest enqueue the call and report back on an OkHttp worker
 * thread. postRequestSync blocks the caller and reports before it returns. On every path, any
 * status other than 200 is a failure. Otherwise the body is read as a string and its top-level
 * "data" value goes to a RequestConverter. The parsed result goes to ResponseCallback.onSuccess,
 * and any exception goes to onFailure.
 */
package com.landaren.platform.sdk.branomex

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject

object NetEngine {
    /**
     * Kotlin's lazy uses the synchronized mode by default, so ClientFactory runs only once even if
     * several threads read client at the same time.
     */
    private val lazyClient = lazy(ClientFactory)
    /**
     * Stays null until setEnv is called, and is read each time the logging interceptor runs rather
     * than when the client is built.
     */
    private var currentEnv: Env? = null
    val client: OkHttpClient
        get() = lazyClient.value

    /**
     * Request.Builder.url throws IllegalArgumentException on the calling thread if urlPath is not
     * a full URL that OkHttp can parse, before anything is enqueued.
     */
    internal fun <T, R> beginGetRequest(
        urlPath: String,
        requestParams: T?,
        callback: ResponseCallback<R>,
        converter: RequestConverter<T, R>,
    ) {
        val request = Request.Builder()
            .url(urlPath)
            .get()
            .addHeader("Content-Type", "application/json")
            .build()
        enqueueCall(request, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Any status other than 200 goes to onFailure, including other 2xx codes such as
                // 204; the response is closed here because its body is never read.
                if (response.code() != 200) {
                    response.close()
                    callback.onFailure(IOException("http request ${request.url()} has response code :${response.code()}"))
                    return
                }
                val responseBody = response.body()?.string()
                if (responseBody == null) {
                    callback.onFailure(
                        IOException("http request ${
                            request.url()
                        } has response code :${response.code()}")
                    )
                    return
                }
                // JSON errors, converter errors and an exception thrown from callback.onSuccess
                // itself are all caught here, so an onSuccess that throws is followed by a call to
                // onFailure.
                try {
                    // Only the top-level "data" value reaches the converter, as a string: a body
                    // of {"code":0,"data":{"a":1}} passes {"a":1}. A missing key does not fail
                    // here; it is passed on.
                    val data = JSONObject(responseBody).optString("data")
                    val parseResponse = converter.parseResponse(data)
                    callback.onSuccess(parseResponse)
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        })
    }

    /**
     * Follows the same response path as beginGetRequest, but the string from serializeRequest
     * becomes the POST body. Serialization runs on the calling thread, so its exceptions reach the
     * caller instead of onFailure.
     */
    internal fun <T, R> beginPostRequest(
        urlPath: String,
        requestParams: T,
        callback: ResponseCallback<R>,
        converter: RequestConverter<T, R>,
    ) {
        val serializeRequest1 = converter.serializeRequest(requestParams)
        val requestBody =
            RequestBody.create(null, serializeRequest1)
        val request = Request.Builder().url(urlPath)
            .addHeader("Content-Type", "application/json")
            .post(requestBody).build()
        enqueueCall(request, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code() != 200) {
                    response.close()
                    callback.onFailure(IOException("http request ${request.url()} has response code :${response.code()}"))
                    return
                }
                val responseBody = response.body()?.string()
                if (responseBody == null) {
                    callback.onFailure(
                        IOException("http request ${
                            request.url()
                        } has response code :${response.code()}")
                    )
                    return
                }
                try {
                    val data = JSONObject(responseBody).optString("data")
                    val parseResponse = converter.parseResponse(data)
                    callback.onSuccess(parseResponse)
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        })
    }

    private fun enqueueCall(request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback)
    }

    internal fun setEnv(env: Env) {
        currentEnv = env
    }

    /**
     * Blocks the calling thread through the network call and parsing, and calls the callback
     * before it returns. Only exceptions from execute() are turned into onFailure; errors from
     * serializeRequest or the URL still propagate.
     */
    @Throws(IOException::class)
    internal fun <T, R> postRequestSync(
        urlPath: String,
        requestParams: T,
        callback: ResponseCallback<R>,
        converter: RequestConverter<T, R>,
    ) {
        val serializeRequest1 = converter.serializeRequest(requestParams)
        val requestBody = RequestBody.create(null, serializeRequest1)
        val request = Request.Builder().url(urlPath)
            .addHeader("Content-Type", "application/json")
            .post(requestBody).build()
        val response: Response
        try {
            response = client.newCall(request).execute()
        } catch (e: Exception) {
            callback.onFailure(e)
            return
        }
        var response_body: String? = null
        // The trace id is read for every response but is used only in the message for a status
        // other than 200.
        val response_id = response.header("x-trace-id")
        if (response.code() != 200) {
            response.close()
            callback.onFailure(IOException("http request id:$response_id url:${request.url()} has response code :${response.code()}"))
            return
        }
        response_body = response.body()?.string()
        if (response_body == null) {
            callback.onFailure(IOException("http request ${
                request.url()
            } has response code :${response.code()}"))
            return
        }
        try {
            val data = JSONObject(response_body).optString("data")
            val r = converter.parseResponse(data)
            callback.onSuccess(r)
        } catch (e: Exception) {
            callback.onFailure(e)

        }
    }

    private object ClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val logging
            = HttpLoggingInterceptor { _ ->
                if (currentEnv != Env.RELEASE &&
                    currentEnv != Env.RELEASE_OS
                ) {
                    // nothing is logged
                }
            }
            logging.level = HttpLoggingInterceptor.Level.BODY
            return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build()
        }

    }

    internal interface ResponseCallback<T> {
        fun onSuccess(response: T)
        fun onFailure(exception: Exception)
    }

    /**
     * For callers that only handle success: failures are printed to standard error and then
     * dropped.
     */
    internal abstract class SimpleResponseCallback<T> : ResponseCallback<T> {
        override fun onFailure(exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * serializeRequest produces the POST body. parseResponse gets the "data" string and may throw,
     * and the engine reports that through onFailure.
     */
    internal interface RequestConverter<T, R> {
        fun serializeRequest(request: T): String
        @Throws(RuntimeException::class, JSONException::class)
        fun parseResponse(response: String): R
    }
}
