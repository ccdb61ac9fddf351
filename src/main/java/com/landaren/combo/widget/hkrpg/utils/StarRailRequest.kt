/*
 * Wraps widget network calls on the shared net client. One is a blocking request that parses into
 * a given type and returns null on any failure. The other is a queued avatar-list request that
 * reports through a callback.
 */
package com.landaren.combo.widget.hkrpg.utils

import android.util.Log
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.widget.base.WidgetNetClient
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetAvatarList
import com.landaren.combo.widget.hkrpg.data.WidgetAccountData

/**
 * net request
 */
object StarRailRequest {

    /**
     * Inline with a reified T so the response class can be passed to executeCall. Null means an
     * empty url or any thrown error, and callers cannot tell the two apart.
     */
    inline fun <reified T> executeRequest(
        url: String?,
        lang: String,
        roleId: String,
        server: String,
        env: String?,
        accountData: WidgetAccountData
    ): BaseResponse<T>? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            Log.i("SR_Widget", "start network request $url")
            // Sends the account ids and cookie token as one cookie header; role_id and server are
            // added as query parameters below.
            val headPairs = mutableMapOf(
                "cookie" to "account_id_v2=${accountData.aid};" +
                    "account_mid_v2=${accountData.mid};" +
                    "cookie_token_v2=${accountData.cookieToken}",
                "x-rpc-language" to lang
            ).apply {
                if (!(env.isNullOrEmpty())) {
                    put("x-rpc-env", env)
                }
            }.map { it.key to it.value }.toTypedArray()
            return WidgetNetClient.default()
                .requestUrl(url)
                .withRequestConfig { block ->
                    block.queries("role_id" to roleId, "server" to server)
                        .headers(*headPairs)
                }
                .executeCall(T::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike executeRequest, this sends no cookie or query parameters. Both an empty url and a
     * synchronous exception reach onFailure with code -999.
     */
    fun enqueueAvatarList(
        url: String?,
        lang: String,
        env: String?,
        callback: ComboResponseCallback<StarRailCalendarWidgetAvatarList>
    ) {
        if (url.isNullOrEmpty()) {
            callback.onFailure(-999, RuntimeException("url empty"))
            return
        }
        val headPairs = mutableMapOf(
            "x-rpc-language" to lang
        ).apply {
            if (!(env.isNullOrEmpty())) {
                put("x-rpc-env", env)
            }
        }.map { it.key to it.value }.toTypedArray()
        try {
            WidgetNetClient.default()
                .requestUrl(url)
                .withRequestConfig { block ->
                    block.headers(*headPairs)
                }
                .enqueue(callback)
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onFailure(-999, e)
        }
    }


}
