/*
 * Supplies the environment, app, channel, language and game identifiers that UAModule uses to
 * build agreement URLs. The stored fields are read through getters that fill in defaults from
 * SDKInfo and ConfigCenter when a value is unset. Each accessor first asks the shared
 * RuntimeDirector whether its own index (0 to 7) is redirected, and in that case returns or
 * forwards through invocationDispatch. Writes made while a setter is redirected never reach the
 * backing field.
 */
package com.torvinor.module.ua

import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object UAContext {
    @JvmField
    var m__m: RuntimeDirector? = null

    var env = 0
        get() {
            val args = emptyArray<Any>()
            val runtimeDirector = m__m
            // A redirected read must yield an Int, or the cast throws.
            return if (runtimeDirector?.isRedirect(0) != true) field else runtimeDirector.invocationDispatch(0, this, args) as Int
        }
        set(value) {
            val args = arrayOf<Any>(value)
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect(1) != true) {
                field = value
            } else {
                runtimeDirector.invocationDispatch(1, this, args)
            }
        }

    val gameBiz: String
        get() {
            val args = emptyArray<Any>()
            val runtimeDirector = m__m
            return if (runtimeDirector?.isRedirect(2) != true) SDKInfo.gameBiz() else runtimeDirector.invocationDispatch(2, this, args) as String
        }

    var appId: String = ""
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                return runtimeDirector.invocationDispatch(3, this, emptyArray<Any>()) as String
            }
            val value = field
            // An empty stored appId falls back on the SDK environment's appId, rendered as a
            // string. Setting "" therefore restores the default.
            return if (value.isNullOrEmpty()) "${SDKInfo.envInfo.appId}" else value
        }
        set(value) {
            val args = arrayOf<Any?>(value)
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect(4) != true) {
                field = value
            } else {
                runtimeDirector.invocationDispatch(4, this, args)
            }
        }

    val channelId: Int
        get() {
            val args = emptyArray<Any>()
            val runtimeDirector = m__m
            return if (runtimeDirector?.isRedirect(5) != true) {
                // Cloud clients always get 3. Otherwise a raw SDK channel of 3 or less, or any
                // channel in an oversea config, passes through unchanged, and everything else
                // becomes 1. For example, channel 2 gives 2, while channel 7 in a non-oversea
                // config gives 1.
                if (SDKInfo.clientType == SDKInfo.CLIENT_MIHOYO_CLOUD) 3 else if (SDKInfo.channelId <= 3 || ConfigCenter.currentConfig().isOversea) SDKInfo.channelId else 1
            } else runtimeDirector.invocationDispatch(5, this, args) as Int
        }

    var language = ""
        get() {
            val args = emptyArray<Any>()
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect(6) != true) {
                var value = field
                // An empty stored language defaults by region: "en" for oversea configs and
                // "zh-cn" otherwise. Setting "" restores that default.
                if (value.length == 0) {
                    value = if (ConfigCenter.currentConfig().isOversea) "en" else "zh-cn"
                }
                return value
            }
            return runtimeDirector.invocationDispatch(6, this, args) as String
        }
        set(value) {
            val args = arrayOf<Any>(value)
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect(7) != true) {
                field = value
            } else {
                runtimeDirector.invocationDispatch(7, this, args)
            }
        }
}
