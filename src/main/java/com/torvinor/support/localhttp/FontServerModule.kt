/*
 * Ties a local HTTP server to the game and app lifecycle: init creates the server through
 * LocalHttpManager, onGameInitSuccess starts it, and onGameExit stops it. An application observer,
 * registered in the object's init block, stops the server when the app goes to the background and
 * restarts it on foreground, but only once hasGameInit is set. The nested Dispatcher answers every
 * external call as an unknown method. Every method first asks its RuntimeDirector whether its
 * index is redirected and, if so, passes the call to invocationDispatch instead of running the
 * body.
 */
package com.torvinor.support.localhttp

import android.app.Application
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.LifecycleObservable
import com.landaren.combo.interf.IFontServerModule
import com.landaren.combo.interf.IGameLifecycle
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

/**
 * 本地字体模块, 将字体地址请求替换为本地
 */
@ComboModule(dispatchPath = "font-server", moduleName = "font-server")
object FontServerModule : IFontServerModule, IGameLifecycle {
    /**
     * Set only by onGameInitSuccess and never cleared here, so once set it permits foreground
     * restarts for the rest of the process.
     */
    private var hasGameInit = false

    private var runtimeDirector: RuntimeDirector? = null

    override fun onGameInitStart() {
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, EmptyArgs.empty)
        }
        // do nothing
    }

    override fun onGameReconnection() {
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, EmptyArgs.empty)
        }
    }

    /**
     * Marks game init before starting, so a later onForeground knows a restart is allowed; start
     * itself only posts work to the manager's worker thread.
     */
    override fun onGameInitSuccess() {
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector?.invocationDispatch(2, this, EmptyArgs.empty)
            return
        }
        hasGameInit = true
        LocalHttpManager.instance.start()
    }

    override fun onGameEnter(userId: String, region: String) {
        if (runtimeDirector?.isRedirect(7) == true) {
            runtimeDirector?.invocationDispatch(7, this, arrayOf(userId, region))
            return
        }
        //do nothing
    }

    override fun setEnvironment(i: Int) {
        if (runtimeDirector?.isRedirect(5) == true) {
            runtimeDirector?.invocationDispatch(5, this, arrayOf(i))
        }
        // do nothing
    }

    override fun setLanguage(lang: String) {
        if (runtimeDirector?.isRedirect(6) == true) {
            runtimeDirector?.invocationDispatch(6, this, arrayOf(lang))
            return
        }
        // do nothing
    }

    @ComboDispatcher(dispatchPath = "font-server", moduleName = "font-server")
    object Dispatcher : IComboDispatcher {

        private var runtimeDirector: RuntimeDirector? = null

        /**
         * 外部调用函数
         */
        override fun invoke(functionName: String, arg: String?, callbackTag: Int) {
            if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector?.invocationDispatch(0, this, arrayOf(functionName, arg, callbackTag))
                return
            }
            // arguments are parsed, but this module exposes no callable methods
            val json = try {
                // A null or unparsable arg falls back to an empty JSONObject instead of throwing.
                JSONObject(arg ?: "")
            } catch (e: Exception) {
                JSONObject()
            }

            // With a negative callbackTag no callback is sent; a tag of 0 or more receives code
            // -10 with the unknown function name.
            if (callbackTag >= 0) {
                DefaultInvokeCallback(callbackTag, "", "").callback(
                    -10,
                    "no such method: $functionName found in combo."
                )
            }
        }

        /**
         * 外部调用函数
         */
        override fun invokeReturn(functionName: String, arg: String?): String {
            if (runtimeDirector?.isRedirect(1) == true) {
                return runtimeDirector?.invocationDispatch(1, this, arrayOf(functionName, arg)) as String
            }
            val json = try {
                JSONObject(arg ?: "")
            } catch (e: Exception) {
                JSONObject()
            }

            // Unless redirected, this returns the unknown-method JSON with ret as the string
            // "-10"; for functionName "foo" the msg reads "no such method: foo found in
            // com.torvinor.support.localhttp.FontServerModule$Dispatcher".
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }

    override fun init(context: Application) {
        if (runtimeDirector?.isRedirect(4) == true) {
            runtimeDirector?.invocationDispatch(4, this, arrayOf(context))
            return
        }
        // Only builds the server; it does not listen until onGameInitSuccess or a later foreground
        // event.
        LocalHttpManager.instance.init(context)
    }

    override fun onGameExit() {
        if (runtimeDirector?.isRedirect(3) == true) {
            runtimeDirector?.invocationDispatch(3, this, EmptyArgs.empty)
            return
        }
        // Posts a close of open connections to the worker thread, while hasGameInit stays true.
        LocalHttpManager.instance.stop()
    }

    /**
     * Runs once, when the object is first initialised, so the lifecycle observer is registered a
     * single time per process.
     */
    init {
        LifecycleObservable.registerApplicationObserver(object :
            LifecycleObservable.ApplicationLifecycleCallback() {

            private var runtimeDirector: RuntimeDirector? = null

            override fun onBackground() {
                if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector?.invocationDispatch(0, this, EmptyArgs.empty)
                    return
                }
                LocalHttpManager.instance.stop()
            }

            override fun onForeground() {
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector?.invocationDispatch(1, this, EmptyArgs.empty)
                    return
                }
                // Foreground events that come before onGameInitSuccess are ignored, so coming to
                // the front does not start the server early.
                if (!hasGameInit) {
                    return
                }
                LocalHttpManager.instance.start()
            }

        })
    }
}
