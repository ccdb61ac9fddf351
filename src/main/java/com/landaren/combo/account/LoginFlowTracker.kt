/*
 * Turns login-flow failures from channel, passport server, combo server and client steps into
 * notifications tagged by a LoginFlowErrorType. Each public report method builds a parameter map
 * and passes it through notifyLoginError. On each call, that method reads the
 * "login_flow_notification" entry of the production config and forwards to InvokeNotify only when
 * enable is 1. Server reports keep only a fixed set of codes. comboLoginErrorReport also skips
 * oversea configs and routes -2 into the HTTP error report. channelErrorReport also records the
 * same fields as an H5 log event, whatever the switch says.
 */
package com.landaren.combo.account

import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.utils.JSONHelper

object LoginFlowTracker {

    fun channelErrorReport(errorCode: Int, errorMsg: String?) {
        val pParam = hashMapOf(
            "channel_id" to SDKInfo.channelId,
            "sub_channel_id" to SDKInfo.subChannelId(),
            "error_code" to errorCode,
            "error_msg" to errorMsg
        )

        notifyLoginError(LoginFlowErrorType.LOGIN_FLOW_CHANNEL_ERROR, pParam)

        // The H5 event is recorded even when the notification switch is off; putAll adds the
        // channel and error fields after module and function.
        val h5Param = hashMapOf<String, Any?>(
            "module" to "combo",
            "function" to "channel_error_report"
        )
        h5Param.putAll(pParam)
        H5LogProxy.recordEvent(h5Param)
    }

    /**
     * Passport服务异常
     */
    fun passportResponseErrorReport(errorCode: Int, errorMsg: String?) {
        val confirmInfo = arrayOf(
            -3001,
            -5021,
            -3201,
            -3257,
            -3219,
            -3006,
            -3254,
            -3235,
        )
        // Codes outside this set return without any report.
        if (errorCode !in confirmInfo) return
        val pParam = hashMapOf(
            "error_code" to errorCode,
            "error_msg" to errorMsg
        )
        notifyLoginError(LoginFlowErrorType.LOGIN_FLOW_SERVER_RESPONSE_ERROR, pParam)
    }

    /**
     * Combo服务异常
     */
    fun comboLoginErrorReport(errorCode: Int, e: Throwable?) {
        //海外版不上报
        if (ConfigCenter.currentConfig().isOversea) {
            return
        }
        //-2 作为http请求异常上报
        if (errorCode == -2) {
            httpRequestErrorReport(
                ConfigCenter.currentConfig().url("comboLogin").substringBefore("?")
            )
            return
        }
        val confirmInfo = arrayOf(
            -103,
            -104,
            -101,
            -110,
            -113,
            -107,
            -108,
        )
        // Codes outside this set are dropped silently.
        if (errorCode !in confirmInfo) return
        val pParam = hashMapOf(
            "channel_id" to SDKInfo.channelId,
            "sub_channel_id" to SDKInfo.subChannelId(),
            "error_code" to errorCode,
            "error_msg" to (e?.message ?: "")
        )
        notifyLoginError(LoginFlowErrorType.LOGIN_FLOW_SERVER_RESPONSE_ERROR, pParam)
    }

    /**
     * 风控验证异常
     */
    fun riskVerifyError(innerCode: Int?, msg: String?) {
        // Example: innerCode null and msg "timeout" give the message "innerCode:null msg:timeout";
        // the shanyan, geetest, real-name, tap and bind reports below format their messages the
        // same way.
        clientErrorReport(
            LoginFlowClientError.RISK_VERIFY_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * 闪验异常
     */
    fun shanyanError(innerCode: Int?, msg: String?) {
        clientErrorReport(
            LoginFlowClientError.SHANYAN_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * 极验异常
     */
    fun geeTestError(innerCode: Int?, msg: String?) {
        clientErrorReport(
            LoginFlowClientError.GEETEST_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * 实名认证异常
     */
    fun realNameVerifyError(innerCode: Int?, msg: String?) {
        clientErrorReport(
            LoginFlowClientError.REALNAME_VERIFY_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * http请求统一异常
     */
    fun httpRequestErrorReport(url: String) {
        val pParam = hashMapOf(
            "url" to url
        )
        notifyLoginError(LoginFlowErrorType.LOGIN_FLOW_HTTP_REQUEST_ERROR, pParam)
    }

    /**
     * 网页异常统一
     */
    fun openWebError(url: String?, msg: String?) {
        // Builds its own map rather than using clientErrorReport because it also carries the url.
        val pParam = hashMapOf(
            "url" to url,
            "error_code" to LoginFlowClientError.OPEN_WEB_ERROR.code,
            "error_msg" to msg
        )
        notifyLoginError(LoginFlowErrorType.LOGIN_FLOW_CLIENT_ERROR, pParam)
    }

    /**
     * 米游社登录异常统一
     */
    fun openMysError(innerCode: Int?, msg: String?) {
        clientErrorReport(
            LoginFlowClientError.MYS_LOGIN_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * Tap登录异常统一
     */
    fun openTapError(innerCode: Int?, msg: String?) {
        clientErrorReport(
            LoginFlowClientError.TAP_LOGIN_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * tap绑定异常统一
     */
    fun tapBindError(innerCode: Int?, msg: String?) {
        clientErrorReport(
            LoginFlowClientError.TAP_BIND_ERROR.code,
            "innerCode:$innerCode msg:$msg"
        )
    }

    /**
     * 客户端异常统一
     */
    private fun clientErrorReport(errorCode: Int, errorMsg: String) {
        // Shared by the client-side reports; the message already packs the inner code and text
        // into one string.
        val pParam = hashMapOf(
            "error_code" to errorCode,
            "error_msg" to errorMsg
        )
        notifyLoginError(LoginFlowErrorType.LOGIN_FLOW_CLIENT_ERROR, pParam)
    }

    /**
     * 通知登录错误信息
     */
    private fun notifyLoginError(
        type: LoginFlowErrorType,
        params: Map<String, Any?>,
    ) {
        // A missing entry is templated into the text "null". A null parse result, or the default
        // enable of 0, suppresses the notification.
        val loginFlowConfigJson = ConfigCenter.prodConfig().config["login_flow_notification"]
        val loginFlowConfig: LoginFlowConfig? =
            JSONHelper.fromJSON(
                "$loginFlowConfigJson",
                LoginFlowConfig::class.java
            )
        if (loginFlowConfig?.enable == 1) {
            InvokeNotify.notify(type.typeStr, params)
        }
    }
}
