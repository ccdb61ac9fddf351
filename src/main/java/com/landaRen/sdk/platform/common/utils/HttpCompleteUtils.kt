/*
 * Turns a parameter map into a JSON request body. It copies the params, adds game_key, optionally
 * signs the copy with the app key, merges the ext entries and serializes the result with
 * GsonUtils. completeSign passes sign as true, completeNotSign passes false, and ext is null
 * unless given, all ending in complete(params, ext, sign). Every method first asks the static
 * RuntimeDirector m__m, by its own index from 0 to 4, whether to redirect, and if so returns
 * whatever that dispatch produces.
 */
package com.landaRen.sdk.platform.common.utils

import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.Tools
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.MediaType
import okhttp3.RequestBody

class HttpCompleteUtils {

    companion object {
        /**
         * While this stays null, every method here runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        fun complete(params: Map<String, Any?>, ext: Map<String, Any?>?, sign: Boolean): RequestBody {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                return runtimeDirector.invocationDispatch(3, this, arrayOf(params, ext, sign)) as RequestBody
            }
            // Set before signing so game_key is covered by the signature.
            // A copy is filled: callers hand in read-only maps too (mapOf).
            val map = HashMap(params)
            map["game_key"] = MDKConfig.getInstance().gameConfig.getGameKey()
            if (sign) {
                map["sign"] = Tools.sign(map, MDKConfig.getInstance().gameConfig.getAppKey())
            }
            // ext is merged after signing, so its entries are not covered by the signature. A key
            // already present (game_key, sign or any param) is overwritten by the ext value.
            ext?.entries?.forEach {
                map[it.key] = it.value
            }
            // The body is the whole merged map written as one JSON object.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toString(map))
        }

        /**
         * 最后提交
         */
        fun completeNotSign(params: Map<String, Any?>): RequestBody {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                return runtimeDirector.invocationDispatch(1, this, arrayOf(params)) as RequestBody
            }
            return complete(params, false)
        }

        /**
         * 最后提交
         */
        fun completeSign(params: Map<String, Any?>): RequestBody {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(params)) as RequestBody
            }
            return complete(params, true)
        }

        fun completeSign(params: Map<String, Any?>, ext: Map<String, Any?>): RequestBody {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                return runtimeDirector.invocationDispatch(2, this, arrayOf(params, ext)) as RequestBody
            }
            return complete(params, ext, true)
        }

        /**
         * 最后提交
         */
        fun complete(params: Map<String, Any?>, sign: Boolean): RequestBody {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                return runtimeDirector.invocationDispatch(4, this, arrayOf(params, sign)) as RequestBody
            }
            return complete(params, null, sign)
        }

    }

}
