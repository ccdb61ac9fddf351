/*
 * Keeps one process-wide abnormal state and reports network exceptions as alarms. init resets the
 * state to NORMAL and registers a common exception handler with NetClient. Every error that
 * handler receives is sent to reportAbnormalAlarm, and an HttpParseException also switches
 * checkResult to the URL-invalid code, which stays until init runs again. Other code can read
 * checkResult, but only this object can set it.
 */
package com.torvinor.framework

import com.torvinor.support.constants.KibanaAlarmCode
import com.torvinor.support.constants.NetworkErrCode
import com.landaren.combo.net.NetClient
import com.landaren.combo.net.exception.HttpParseException
import com.landaren.combo.trace.H5LogProxy

internal object AbnormalCheck {

    // 拉取配置时的url不合法
    const val URL_INVALID_WHEN_PULL_CONFIG_MSG = "S_ERRTAG0001"

    enum class AbnormalCode(val type: Int) {
        NORMAL(0),

        // 拉取配置时的url不合法
        URL_INVALIED_WHEN_PULL_CONFIG(-1)
    }

    data class CheckResult(val code: AbnormalCode, val msg: String)

    fun init() {
        checkResult = CheckResult(AbnormalCode.NORMAL, "")
        NetClient.registerCommonExceptionHandler(object : NetClient.IExceptionHandler {
            override fun onError(exception: Throwable) {
                // Only parse failures change the stored state. Other exceptions raise an alarm but
                // leave checkResult as it was.
                if (exception is HttpParseException) {
                    // url不合法
                    checkResult =
                        CheckResult(AbnormalCode.URL_INVALIED_WHEN_PULL_CONFIG, URL_INVALID_WHEN_PULL_CONFIG_MSG)
                }
                reportAbnormalAlarm("err:${exception.message}")
            }
        })
    }

    fun reportAbnormalAlarm(msg: String) {
        // Any failure while building or sending the alarm is caught and printed, so the handler
        // itself never throws.
        try {
            val map = mapOf<String, String>(
                "network_error_code" to NetworkErrCode.REQUEST_EXCEPTION.code,
                "module" to "abnormal_check"
            )
            H5LogProxy.alarm(
                KibanaAlarmCode.CODE_NET_EXCEPTION.code,
                msg,
                map
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var checkResult: CheckResult = CheckResult(AbnormalCode.NORMAL, "")
        get() {
            return field
        }
        private set
}
