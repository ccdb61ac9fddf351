/*
 * Exposes the share feature to the combo bridge under the path "share". The nested Dispatcher
 * turns string calls into module calls, and the module forwards sharing and channel lookup to
 * ShareHandler.instance. A "share" call goes from Dispatcher.invoke to the share overload that
 * takes an IInvokeCallback, which wraps that callback in an IShareCallback, then to the
 * IShareCallback overload and on to the handler. ShareHandler is initialised only when the game
 * reports init success, and the other lifecycle hooks do nothing locally. Each method, including
 * the two Dispatcher methods and the anonymous callback, first checks its own m__m for a redirect
 * at its own index and, if one is set, hands its arguments to invocationDispatch instead.
 */
package com.torvinor.module.share.sora

import android.app.Application
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.IShareModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

@ComboModule(
    dispatchPath = "share",
    moduleName = "sora-share"
)
object ShareModule : IShareModule {
    @JvmField
    var m__m: RuntimeDirector? = null
    @ComboDispatcher(
        dispatchPath = "share",
        moduleName = "sora-share"
    )
    /**
     * Receives calls by function name with their arguments as a JSON string; invoke answers
     * through a callback id, while invokeReturn returns a string directly.
     */
    object Dispatcher : IComboDispatcher {

        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(functionName: String, args: String?, cbId: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(
                    0,
                    Dispatcher,
                    arrayOf(
                        functionName,
                        args,
                        cbId
                    )
                )
                return
            }
            val paramJson = try {
                // A null args becomes an empty string, and share receives that raw string, not the
                // parsed object.
                args ?: ""
            } catch (e: Exception) {
                ""
            }
            val params = try {
                JSONObject(paramJson)
            } catch (e: Exception) {
                JSONObject()
            }
            // Only "share" is routed; for example functionName "share" with cbId 3 reaches
            // ShareModule.share with a DefaultInvokeCallback built on id 3.
            when (functionName) {
                "share" -> ShareModule.share(
                    paramJson,
                    DefaultInvokeCallback(cbId, "share", "share")
                )
                else -> {
                    // A negative cbId means no reply is expected, so an unknown name is dropped
                    // silently; otherwise the caller gets code -10 with the name in the message.
                    if (cbId >= 0) {
                        DefaultInvokeCallback(cbId, "", "").callback(
                            -10,
                            "no such method: $functionName found in combo."
                        )
                    }
                }
            }
        }

        override fun invokeReturn(functionName: String, args: String?): String {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                return runtimeDirector.invocationDispatch(
                    1,
                    Dispatcher,
                    arrayOf(
                        functionName,
                        args
                    )
                ) as String
            }
            val paramJson = try {
                args ?: ""
            } catch (e: Exception) {
                ""
            }
            val params = try {
                JSONObject(paramJson)
            } catch (e: Exception) {
                JSONObject()
            }
            // Only "platforms" is known here; any other name gets a JSON error string whose ret is
            // the quoted string "-10" and whose message names the Dispatcher class.
            when (functionName) {
                "platforms" -> return usableShareChannel().toString()
                else -> return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
            }
        }

    }
    /**
     * 分享，结果通过 IInvokeCallback 回调
     */
    @ComboInvoke(funcName = "share")
    fun share(json: String?, callback: IInvokeCallback?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(
                0,
                this,
                arrayOf(
                    json,
                    callback
                )
            )
            return
        }
        // Adapts the bridge callback to the module's share callback, so both share entry points
        // end in the same overload and in ShareHandler.
        share(json, object : IShareModule.IShareCallback {
            @JvmField
            var m__m: RuntimeDirector? = null

            override fun onShareResult(shareResult: Int, msg: String, vararg extra: Pair<String, Any>) {
                val resultDirector = m__m
                if (resultDirector != null && resultDirector.isRedirect(0)) {
                    resultDirector.invocationDispatch(
                        0,
                        this,
                        arrayOf(
                            shareResult,
                            msg,
                            extra
                        )
                    )
                    return
                }
                // The result code, message and extra pairs pass through unchanged; with a null
                // callback the result is dropped.
                callback?.callback(shareResult, msg, *extra)
            }
        })
    }

    /**
     * 可用的分享渠道
     */
    @ComboInvokeReturn(funcName = "platforms")
    override fun usableShareChannel(): String {
        val runtimeDirector = m__m
        // Redirect indices belong to methods, not to their order in the file: this one is 9, while
        // onGameExit uses 10.
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return runtimeDirector.invocationDispatch(
                9,
                this,
                EmptyArgs.EMPTY
            ) as String
        }
        // Returns the handler's channel string as it is; Dispatcher's "platforms" call returns
        // this same value.
        return ShareHandler.instance.usableShareChannels()
    }

    /**
     * 分享
     */
    override fun share(json: String?, callback: IShareModule.IShareCallback?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(
                1,
                this,
                arrayOf(
                    json,
                    callback
                )
            )
            return
        }
        // All real sharing happens in the handler; a null json or callback is passed through
        // unchecked.
        ShareHandler.instance.share(json, callback)
    }

    /**
     * 初始化
     */
    override fun init(context: Application) {
        // Apart from the redirect check this does nothing; ShareHandler is set up later in
        // onGameInitSuccess with the application-wide context, not with this one.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(
                2,
                this,
                arrayOf(
                    context
                )
            )
            return
        }
    }

    /**
     * 切换环境
     * @param environment 环境值
     */
    override fun setEnvironment(environment: Int) {
        // Redirect check only; the environment value is not stored or passed on locally.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(
                3,
                this,
                arrayOf(
                    environment
                )
            )
            return
        }
    }

    /**
     * 设置当前语言
     * @param lang 语言标识
     */
    override fun setLanguage(lang: String) {
        // Redirect check only; the language is not applied locally.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(
                4,
                this,
                arrayOf(
                    lang
                )
            )
            return
        }
    }

    /**
     * 游戏初始化开始
     */
    override fun onGameInitStart() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(
                5,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
    }

    /**
     * 游戏初始化成功
     */
    override fun onGameInitSuccess() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(
                6,
                this,
                EmptyArgs.EMPTY
            )
            return
        }

        // This is the only place the module initialises ShareHandler; it uses the context from
        // ComboApplication.
        ShareHandler.instance.init(ComboApplication.getContext())
    }

    /**
     * 游戏进入
     *
     * @param userId 用户ID
     * @param region 区域
     */
    override fun onGameEnter(userId: String, region: String) {
        // Redirect check only; userId and region are not used locally.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(
                7,
                this,
                arrayOf(
                    userId,
                    region
                )
            )
            return
        }
    }

    /**
     * 游戏登录重连
     */
    override fun onGameReconnection() {
        // Like every lifecycle hook here except onGameInitSuccess, this has no local body beyond
        // the redirect check.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(
                8,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
    }

    /**
     * 游戏退出
     */
    override fun onGameExit() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            runtimeDirector.invocationDispatch(
                10,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
    }
}
