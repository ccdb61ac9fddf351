/*
 * Records OkHttp calls into DataLoader as timed log entries while enabled. intercept stamps a
 * start time, proceeds down the chain and, if open, passes the request and response to
 * reportHttpLog and onResponse; a thrown exception is stored as an error entry and rethrown.
 * reportHttpLog takes the start time from the calling thread where one is set, and otherwise from
 * the shared startNs field. open and close only toggle the enabled flag, and each method first
 * lets runtimeDirector take the call through invocationDispatch.
 */
package app.monitor2

import android.content.Context
import app.httplog.HttpLogInfoBuilder
import app.monitor.Logger
import app.monitor.MonitorController
import app.storage.DataLoader
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import util.EmptyArgs

internal class HttpLogInterceptor(private var enabled: Boolean = false) : MonitorController,
    Interceptor {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Start time of the most recent request. It is reset at the start of each intercept and
     * read by reportHttpLog when the calling thread has no start time of its own.
     */
    private var startNs = System.nanoTime()

    /**
     * Holds a per-thread start time, so requests on different threads each use the time from their
     * own intercept rather than the shared field.
     */
    private val threadStartNs = ThreadLocal<Long>()

    override fun isOpen(): Boolean {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 0)) {
                return it.invocationDispatch("-569e0ec0", 0, this, *EmptyArgs.EMPTY) as Boolean
            }
        }
        return enabled
    }

    override fun setAutoOpen(value: Boolean) {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 1)) {
                it.invocationDispatch("-569e0ec0", 1, this, *arrayOf<Any>(value))
                return
            }
        }
        enabled = value
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 2)) {
                return it.invocationDispatch(
                    "-569e0ec0",
                    2,
                    this,
                    *arrayOf<Any>(chain)
                ) as Response
            }
        }
        val request = chain.request()

        // One reading, taken before proceed, is stored both in the shared field and in this
        // thread's slot.
        val now = System.nanoTime()
        startNs = now
        threadStartNs.set(now)

        return try {
            val response = chain.proceed(request)
            // The open check comes after the response arrives, so a closed interceptor still
            // passes responses through unchanged.
            if (!isOpen()) {
                return response
            }
            reportHttpLog(request, response)
            onResponse(request, response)
            response
        } catch (e: Exception) {
            // Errors are recorded whether or not the interceptor is open, and are rethrown so the
            // caller still sees the failure.
            val errorLogInfo = HttpLogInfoBuilder.buildErrorLogInfo(
                request,
                e
            )
            DataLoader.addHttpLogInfo(errorLogInfo)
            throw e
        }
    }

    fun reportHttpLog(request: Request, response: Response) {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 3)) {
                it.invocationDispatch("-569e0ec0", 3, this, *arrayOf<Any>(request, response))
                return
            }
        }
        try {
            // A thread that never ran intercept has no value here, so it falls back to startNs,
            // the start of the last request from any thread.
            val start = threadStartNs.get() ?: startNs
            Logger.logInfo("startNs:$start")
            val logInfo = HttpLogInfoBuilder.buildLogInfo(
                request,
                response,
                start
            )
            // Entries that fail isvalid are dropped; any exception while building or storing an
            // entry is logged and swallowed, so it does not reach intercept.
            if (logInfo.isvalid()) {
                Logger.logInfo("logInfo time:${logInfo.time} path:${logInfo.path}")
                DataLoader.addHttpLogInfo(logInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logVerbose("wolf-monitor", "WolfHttpLogInterceptor error : $e")
        }
    }

    fun onResponse(request: Request, response: Response) {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 4)) {
                it.invocationDispatch("-569e0ec0", 4, this, *arrayOf<Any>(request, response))
                return
            }
        }
    }

    override fun open(context: Context) {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 5)) {
                it.invocationDispatch("-569e0ec0", 5, this, *arrayOf<Any>(context))
                return
            }
        }
        setAutoOpen(true)
    }

    override fun close() {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 6)) {
                it.invocationDispatch("-569e0ec0", 6, this, *EmptyArgs.EMPTY)
                return
            }
        }
        setAutoOpen(false)
    }

    override fun getFeature(): MonitorController.Feature {
        runtimeDirector?.let {
            if (it.isRedirect("-569e0ec0", 7)) {
                return it.invocationDispatch(
                    "-569e0ec0",
                    7,
                    this,
                    *EmptyArgs.EMPTY
                ) as MonitorController.Feature
            }
        }
        return MonitorController.netFeature
    }
}
