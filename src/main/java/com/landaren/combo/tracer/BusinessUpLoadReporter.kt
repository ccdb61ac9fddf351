/*
 * Stores business events and starts reporting them: init prepares TraceEventDao and
 * TracePersistenceWorker with the context, and recordEvent passes the event to
 * TracePersistenceWorker before starting TraceReportWorker. Each method first asks the shared m__m
 * director whether its index is redirected. If it is, the call goes to invocationDispatch and the
 * method's own body is skipped.
 */
package com.landaren.combo.tracer

import android.content.Context

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.traceapi.IComboReportInterface
import com.landaren.combo.tracer.db.TraceEventDao
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * SDK业务方埋点上报逻辑
 */
internal class BusinessUpLoadReporter : IComboReportInterface<String> {

    companion object {
        /**
         * Null by default, so both methods run their own bodies unless something assigns it.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun init(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null &&
            runtimeDirector.isRedirect(0)
        ) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(context))
            return
        }

        TraceEventDao.init(context)
        TracePersistenceWorker.init()
    }

    /**
     * 实时缓存存入DB
     * 并且触发立即上报
     */
    override fun recordEvent(event: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null &&
            runtimeDirector.isRedirect(1)
        ) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(event))
            return
        }

        LogUtils.w("ComboTraceProxy BusinessUpLoadReporter recordEvent")

        TracePersistenceWorker.recordEvent(event)
        TraceReportWorker.start()
    }
}
