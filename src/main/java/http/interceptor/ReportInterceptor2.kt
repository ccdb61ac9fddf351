/*
 * Times each request through the rest of the chain and hands a report map to HttpReportManager,
 * whether proceed returns or throws. shouldReport decides whether to report, and
 * customizeReportData may edit the map before it is sent. Both are open hooks, and the base
 * versions report everything and change nothing. Exceptions are rethrown after reporting, so
 * callers still see the failure.
 */
package http.interceptor

import android.util.Log
import app.log.SoraLog
import app.report.http.HttpReportManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Reports the timing and outcome of each HTTP request.
 */
open class ReportInterceptor2 : Interceptor {

    open fun customizeReportData(reportDataMap: MutableMap<String, Any>) {
        val director = runtimeDirector
        // When the companion director is set and claims this key, the call is forwarded to
        // invocationDispatch instead of running the body.
        if (director != null && director.isRedirect("-236a4f63", 2)) {
            director.invocationDispatch("-236a4f63", 2, this, reportDataMap)
            return
        }
    }

    /**
     * Called with response set and e null on success, or with response null and e set on failure.
     */
    open fun shouldReport(request: Request, response: Response?, e: Exception?): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-236a4f63", 1)) {
            return director.invocationDispatch("-236a4f63", 1, this, request, response, e) as Boolean
        }
        return true
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-236a4f63", 0)) {
            return director.invocationDispatch("-236a4f63", 0, this, chain) as Response
        }
        val request = chain.request()
        SoraLog.debug("report http request ${request.url()} start")
        val startTime = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            if (shouldReport(request, response, null)) {
                val reportMap = HttpReportManager.buildReport(startTime, request, response)
                customizeReportData(reportMap)
                HttpReportManager.report(reportMap)
            }
            SoraLog.debug("report http request ${request.url()} end")
            return response
        } catch (e: Exception) {
            if (shouldReport(request, null, e)) {
                val requestData = HttpReportManager.buildRequestData(request)
                // The failure data carries the message followed by the full stack trace, plus the
                // elapsed milliseconds. For example, a request started at 1000 that fails at 1350
                // gives 350.
                requestData["exception_message"] = e.message.toString() + " : " + Log.getStackTraceString(e)
                requestData["received_response_time"] = System.currentTimeMillis() - startTime
                val reportMap = hashMapOf<String, Any>("http_info" to requestData)
                customizeReportData(reportMap)
                HttpReportManager.report(reportMap)
            }
            SoraLog.debug("report http request ${request.url()} end")
            throw e
        }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
