/*
 * Parses an OkHttp response body as JSON and reports success or failure to an optional
 * NetworkCallback, retrying failed calls. Both OkHttp entry points send failures into
 * onDealFailure, which either reports onFail or runs a clone of the call through executeCall. That
 * call's result re-enters onResponse or onDealFailure, so one tryNumber counts the retries across
 * the whole chain.
 */
package com.landaren.astrolabe.network

import network.NetworkCallback
import app.log2.RoutePathsHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class OkHttpCallback(
    private val callback: NetworkCallback?,
    private val maxFailReTryNumber: Int,
    private val needFailRetry: Boolean)
    : Callback {

    /**
     * Counts retries already made by this callback; with maxFailReTryNumber 2, failures at 0 and 1
     * retry and the next failure reports onFail, so the request runs at most three times.
     */
    @Volatile
    var tryNumber: Int = 0


    /**
     * Runs the cloned call blocking on the current thread and sends its outcome through the same
     * handlers as the original call; non-IO exceptions are wrapped in an IOException.
     */
    private fun executeCall(call: Call) {
            try {
                onResponse(call, call.execute())
            } catch (e: IOException){
                onDealFailure(call, "", e)
            } catch (e: Exception){
                onDealFailure(call, "", IOException(e))
            }

    }

    private fun onDealFailure(call: Call, body: String, e: Exception?) {
        // When retrying is off or the limit is reached, the failure is reported once and the chain
        // stops.
        if (tryNumber >= maxFailReTryNumber || !needFailRetry) {
            callback?.onFail(body, e)
        } else {
            tryNumber++
            RoutePathsHolder.getInstance().i(TAG, "do retry: $tryNumber")
            executeCall(call.clone())
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        RoutePathsHolder.getInstance().i(TAG, "onFailure from OkHttp: $e.toString()")
        onDealFailure(call, "", e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()?.string()
        try {
            RoutePathsHolder.getInstance().i(TAG, "onResponse body: $body")
            // A null body becomes an empty string, which JSONObject rejects, so it ends in the
            // catch below as a failure.
            val responseJson = JSONObject(body ?: "")
            val codeFromResponseCode = responseJson.optInt("code", -1)
            val codeFromInnerCode = responseJson.optInt("retcode", -1)
            responseJson.optString("message")
            responseJson.optString("data")
            // A missing key reads as -1, so success needs a 0 under either key; for example
            // {"retcode":0} succeeds without any "code".
            if (codeFromResponseCode == SUCCESS_CODE || codeFromInnerCode == SUCCESS_CODE) {
                callback?.onSuccess(responseJson.toString())
            } else {
                onDealFailure(call, body ?: "", null)
            }
        } catch (e: Exception) {
            RoutePathsHolder.getInstance().e(TAG, "onResponse catch exception, body: $body")
            onDealFailure(call, "onResponse catch exception, body: $body", null)
        }
    }

    companion object {
        private const val TAG = "OkHttpCallback"
        private const val FAILED_CODE = -1
        private const val SUCCESS_CODE = 0
    }
}
