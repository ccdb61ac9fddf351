/*
 * Owns a single local HTTP server and a dedicated worker thread that runs its start and close
 * steps. A private holder object creates the one instance, which the companion exposes, and the
 * constructor starts a HandlerThread and keeps a Handler on its looper. init must run first to
 * build the server. After that, start and stop post work to the handler, so both run in posting
 * order on one thread and never on the caller's thread. Every accessor and method first checks a
 * RuntimeDirector index and, when it is redirected, passes the call to invocationDispatch.
 */
package com.torvinor.support.localhttp

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.torvinor.framework.utils.ComboLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 本地http server管理
 */
class LocalHttpManager private constructor() {

    companion object {

        private var companionDirector: RuntimeDirector? = null

        /**
         * Reads the holder's instance, so the manager is built when the holder is first loaded,
         * and every access returns that same object.
         */
        val instance: LocalHttpManager = LocalHttpHolder.instance
            get() {
                if (companionDirector?.isRedirect(0) == true) {
                    return companionDirector?.invocationDispatch(
                        0,
                        this,
                        EmptyArgs.empty
                    ) as LocalHttpManager
                }
                return field
            }
    }

    private object LocalHttpHolder {
        private var runtimeDirector: RuntimeDirector? = null

        val instance: LocalHttpManager = LocalHttpManager()
            get() {
                if (runtimeDirector?.isRedirect(0) == true) {
                    return runtimeDirector?.invocationDispatch(
                        0,
                        this,
                        EmptyArgs.empty
                    ) as LocalHttpManager
                }
                return field
            }
    }

    private var runtimeDirector: RuntimeDirector? = null

    /**
     * Becomes true only after the server constructor succeeds; a failed init leaves it false, so a
     * later init tries again.
     */
    var isInit = false
        get() {
            if (runtimeDirector?.isRedirect(2) == true) {
                return runtimeDirector?.invocationDispatch(2, this, EmptyArgs.empty) as Boolean
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(3) == true) {
                runtimeDirector?.invocationDispatch(3, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * Written by init on the caller's thread and read on the worker thread, hence volatile; while
     * it is null, the posted start and stop blocks do nothing.
     */
    @Volatile
    var server: WiMoTransferServer? = null
        get() {
            if (runtimeDirector?.isRedirect(0) == true) {
                return runtimeDirector?.invocationDispatch(0, this, EmptyArgs.empty) as WiMoTransferServer?
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector?.invocationDispatch(1, this, arrayOf(value))
                return
            }
            field = value
        }

    var workHandler: Handler? = null
        get() {
            if (runtimeDirector?.isRedirect(4) == true) {
                return runtimeDirector?.invocationDispatch(4, this, EmptyArgs.empty) as Handler?
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(5) == true) {
                runtimeDirector?.invocationDispatch(5, this, arrayOf(value))
                return
            }
            field = value
        }

    init {
        // The thread has to be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        HandlerThread("local_http_thread").apply {
            start()
            workHandler = Handler(looper)
        }
    }

    /**
     * 初始化http服务
     */
    fun init(context: Context) {
        if (runtimeDirector?.isRedirect(6) == true) {
            runtimeDirector?.invocationDispatch(6, this, arrayOf(context))
            return
        }
        if (isInit) {
            return
        }
        try {
            // An exception from the constructor is logged and swallowed, leaving server null and
            // isInit false.
            server = WiMoTransferServer(context)
            isInit = true
        } catch (e: Exception) {
            ComboLog.e("local http key store failed", e)
        }
    }

    /**
     * 启动http服务
     */
    fun start() {
        if (runtimeDirector?.isRedirect(7) == true) {
            runtimeDirector?.invocationDispatch(7, this, EmptyArgs.empty)
            return
        }
        // The call returns as soon as the block is posted, before the server has actually started;
        // with a null workHandler nothing runs at all.
        workHandler?.post {
            if (runtimeDirector?.isRedirect(9) == true) {
                // Inside the lambda, this is the manager, passed as an argument with a null
                // receiver.
                runtimeDirector?.invocationDispatch(9, null, arrayOf(this))
                return@post
            }
            try {
                // Skipping an alive server means repeated start calls, such as onGameInitSuccess
                // followed by onForeground, do not start it twice.
                if (server?.isAlive() == true) {
                    ComboLog.w("server is alive")
                    return@post
                }
                server?.start()
            } catch (e: Exception) {
                ComboLog.d("start server failed", e)
            }
        }
    }

    /**
     * 关闭HTTP服务
     */
    fun stop() {
        if (runtimeDirector?.isRedirect(8) == true) {
            runtimeDirector?.invocationDispatch(8, this, EmptyArgs.empty)
            return
        }
        workHandler?.post {
            if (runtimeDirector?.isRedirect(10) == true) {
                runtimeDirector?.invocationDispatch(10, null, arrayOf(this))
                return@post
            }
            try {
                // Closes the server's open connections through closeAllConnections rather than
                // calling server.stop().
                server?.closeAllConnections()
            } catch (e: Exception) {
                ComboLog.d("stop server failed", e)
            }
        }
    }
}
