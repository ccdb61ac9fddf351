/*
 * Writes module log lines to ComboLog and, for info and error levels, also raises an alarm through
 * H5LogProxy tagged with module "appsflyer_attribution". Every method first asks runtimeDirector
 * about its own slot (d 0, i 1, e 2, kibanaReport 3). If that slot is redirected, the arguments
 * are passed to invocationDispatch as an array in parameter order and the local body is skipped. d
 * only writes to the console and reports nothing.
 */
package com.landaren.combo.attribution.appsFlyer.utils

import android.os.Handler
import android.os.Looper
import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object AppsFlyerLogUtil {
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    @JvmField
    val handle = Handler(Looper.getMainLooper())

    /**
     * 上报kibana
     */
    private fun kibanaReport(
        msg: String = "",
        code: Int = 0,
        stage: String? = null,
        errMsg: String? = null,
    ) {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(3)) {
            runtimeDirector!!.invocationDispatch(
                3,
                this,
                arrayOf(msg, code, stage, errMsg)
            )
        } else {
            // Each report gets a fresh map, so keys from one call never carry over into the next.
            val extData = HashMap<String, String>()
            extData["module"] = "appsflyer_attribution"
            extData["msg"] = msg
            // error and stage are added only when non-null, so a missing value leaves the key out
            // instead of storing an empty string.
            if(errMsg != null){
                extData["error"] = errMsg
            }
            if (stage != null) {
                extData["stage"] = stage
            }
            // The code goes through unchanged; i-level calls keep the default 0 unless the caller
            // sets one.
            H5LogProxy.alarm(code, msg, extData)
        }
    }

    /**
     * 仅输出上控制台
     */
    fun d(message: String) {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(0)) {
            runtimeDirector!!.invocationDispatch(0, this, arrayOf(message))
        } else {
            ComboLog.d(message)
        }
    }

    /**
     * 输出并上报到kibana
     */
    fun e(
        message: String,
        stage: String? = null,
        errMsg: String? = null,
        code: Int = 0,
    ) {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(2)) {
            runtimeDirector!!.invocationDispatch(
                2,
                this,
                arrayOf(message, stage, errMsg, code)
            )
        } else {
            ComboLog.e(message)
            // The console line is written before the report, so it still appears even if the
            // report path fails.
            kibanaReport(message, code, stage, errMsg)
        }
    }

    /**
     * 同上
     */
    fun i(
        message: String,
        stage: String? = null,
        code: Int = 0,
    ) {

        if (runtimeDirector != null && runtimeDirector!!.isRedirect(1)) {
            runtimeDirector!!.invocationDispatch(1, this, arrayOf(message, stage, code))
        } else {
            ComboLog.i(message)
            // errMsg is not forwarded, so info reports never carry an "error" key.
            kibanaReport(message, code, stage)
        }
    }
}
