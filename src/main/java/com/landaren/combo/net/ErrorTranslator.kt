/*
 * Maps a request failure to a user-facing message looked up through MultiLangManager: API errors
 * supply their own description, HTTP errors are grouped by status code, and connection failures
 * get the timeout or unknown-host text. If any step throws, the error is logged and an empty
 * string is returned.
 */
package com.landaren.combo.net

import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.net.rxadapter.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 *
 * Description:Error翻译
 */
object ErrorTranslator {
    fun getErrorMsg(e: Throwable): String {
        var errorMessage = ""
        try {
            val unknownHost = MultiLangManager.getString("http_unknow_host")
            val timeout = MultiLangManager.getString("http_time_out")
            // Any other throwable type gets the unknown-host text.
            errorMessage = unknownHost
            if (e is APIException) {
                // A null or empty description falls back to the unknown-host text; otherwise the
                // description is shown as is.
                errorMessage = if (e.getDescribe().isNullOrEmpty()) {
                    unknownHost
                } else {
                    e.getDescribe()!!
                }
            } else if (e is HttpException) {
                // 429 is checked before the 4xx prefix match. For example, 503 gives the 5xx text
                // followed by "(503)", and a 302 keeps the unknown-host default.
                when {
                    e.code() == 429 -> errorMessage = MultiLangManager.getString("status_code_429")
                    "${e.code()}".startsWith("4") -> errorMessage = "${MultiLangManager.getString("status_code_4xx")}(${e.code()})"
                    "${e.code()}".startsWith("5") -> errorMessage = "${MultiLangManager.getString("status_code_5xx")}(${e.code()})"
                }
            } else if (e is UnknownHostException) {
                errorMessage = unknownHost
            } else if (e is SocketTimeoutException) {
                errorMessage = timeout
            } else if (e is ConnectException) {
                // A refused connection gets the unknown-host text, not the timeout text.
                errorMessage = unknownHost
            }
        } catch (e: Throwable) {
            LogUtils.e("ErrorTranslator error", e)
            // If any step above throws, the result is empty rather than the default, so callers
            // must handle a blank message.
            errorMessage = ""
        }
        return errorMessage
    }
}
