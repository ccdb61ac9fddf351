/*
 * Serializes a parameter map to JSON with Gson and wraps it as a UTF-8 application/json request
 * body.
 */
package com.landaRen.support.http

import com.google.gson.GsonBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import okhttp3.MediaType
import okhttp3.RequestBody

internal object RequestUtils {
    @JvmField
    var m__m: RuntimeDirector? = null

    fun generateRequestBody(params: Map<String, Any?>): RequestBody {
        if (m__m?.isRedirect(0) == true) return m__m?.invocationDispatch(0, this, arrayOf<Any>(params)) as RequestBody
        // With HTML escaping off, characters such as <, >, & and = stay literal in the JSON
        // instead of becoming unicode escapes.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        var parasStr = ""
        try {
            parasStr = gson.toJson(params)
        } catch (ignore: Exception) {
            // Serialization failed; an empty body is sent
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parasStr)
    }
}
